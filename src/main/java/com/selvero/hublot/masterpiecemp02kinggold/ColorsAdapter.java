/*
 * Supplies one list row per entry of colorNames. Each row shows a swatch filled with the parsed
 * color at the same index of colorValues, with the name beside it. The row count comes from
 * colorNames alone, so colorValues needs at least as many entries.
 */
package com.selvero.hublot.masterpiecemp02kinggold;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ColorsAdapter extends BaseAdapter {

	private String[] colorValues;
	private String[] colorNames;
	private LayoutInflater inflater;
	
	public ColorsAdapter(Context context, String[] colorNames, String[] colorValues) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.colorNames = colorNames;
		this.colorValues = colorValues;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		// A recycled row passed in by the list is reused, and the color_item layout is inflated
		// only when none is given.
		LinearLayout root = (LinearLayout) view;
		if (root == null) {
			root = (LinearLayout) inflater.inflate(R.layout.color_item, parent, false);
		}
		View color = root.findViewById(R.id.v_color_value);
		// Color.parseColor throws IllegalArgumentException for text it cannot parse.
		int colorValue = Color.parseColor(colorValues[index]);
		color.setBackgroundColor(colorValue);
		
		TextView colorName = (TextView) root.findViewById(R.id.tv_color_name);
		colorName.setText(colorNames[index]);
		return root;
	}

	@Override
	public int getCount() {
		return colorNames.length;
	}

	@Override
	public Object getItem(int index) {
		return colorNames[index];
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

}
