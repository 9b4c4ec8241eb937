/*
 * Internal callbacks for a picked city at a position, or a location request.
 */
package com.pingan.education.parent.citypicker.adapter;

import com.pingan.education.parent.citypicker.model.City;

public interface InnerListener {
    void dismiss(int position, City data);
    void locate();
}
