/*
 * Callbacks through which a slider reports that sliding began or ended.
 */
package com.dorrobex.sliderbtn.zhaofei;

public interface IControlSlider {
	
	public void sliderBegin();
	
	public void sliderEnd();

}
