/*
 * Callback that receives a list of ListPosition holders through setPos.
 */
package com.altevo.utils;

import com.altevo.model.ListPosition;

import java.util.List;

public interface SelectPos_Callback {
    void setPos(List<ListPosition> listPositions);
}
