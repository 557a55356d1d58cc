/*
 * Returns the float formatted with CommonUtils.getOneDecimalFormat, the same output as
 * HealthValueFormatter; the adapter field is not read.
 */
package com.torveria.bodymgr.adapter;

import com.torveria.bodymgr.growth.CommonUtils;

class HealthAxisFormatter implements com.github.mikephil.charting.g.n
{
    final FriendHealthAdapter adapter;
    
    HealthAxisFormatter(FriendHealthAdapter adapter)
    {
        this.adapter = adapter;
    }
    
    @Override
    public String a(float value)
    {
        return CommonUtils.getOneDecimalFormat().format(value);
    }
}
