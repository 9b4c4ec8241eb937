/*
 * Caller callbacks for when a city is picked or location is requested.
 */
package com.pingan.education.parent.citypicker.adapter;

import com.pingan.education.parent.citypicker.model.City;

public interface OnPickListener {

    void onPick(int position, City data);

    void onLocate();

}
