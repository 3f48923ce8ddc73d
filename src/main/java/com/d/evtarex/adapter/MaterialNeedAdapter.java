package com.d.evtarex.adapter;

import android.content.Context;

import com.d.evtarex.bean.CarAgentDetailBean;

/**
 * Class Note:车代办详情界面所需材料Adapter，每行显示一项材料的标题和说明
 */
public class MaterialNeedAdapter extends DealWithProcessAdapter {

    public MaterialNeedAdapter(Context context, CarAgentDetailBean detail) {
        super(context, detail);
    }
}
