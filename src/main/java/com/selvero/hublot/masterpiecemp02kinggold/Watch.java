/*
 * Degree steps for the clock hands: 6 per second or minute and 30 per hour, plus 0.5° per minute
 * on the hour hand and 0.1° per second on the minute hand.
 */
package com.selvero.hublot.masterpiecemp02kinggold;

public class Watch {
	public final static int TICKS_PER_SECOND = 4;

	public static final float SECOND_DELTA = 6;
	public static final float MINUTE_DELTA = 6;
	public static final float HOUR_DELTA = 30;
	public static final float HM_CORRECTION = 0.5f;
	public static final float MS_CORRECTION = 0.1f;
}
