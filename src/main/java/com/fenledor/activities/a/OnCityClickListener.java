/*
 * Callback that receives the city name of a tapped CityAdapter row.
 */
package com.fenledor.activities.a;

public interface OnCityClickListener {
	public void onCityClick(String city);
}
