/*
 * Personal-centre row handler: it closes the menu unless the click is a fast repeat, then starts
 * PersonalActivity from the Activity held by FloatManager.
 */
package com.sp.sdk.view;

import android.content.Intent;
import android.view.View;

import com.sp.sdk.activity.PersonalActivity;

/**
 * 个人中心
 */
class PersonalClickListener implements View.OnClickListener {
    final FloatManager floatManager;

    PersonalClickListener(FloatManager floatManager) {
        this.floatManager = floatManager;
    }

    @Override
    public void onClick(View v) {
        floatManager.ViewFastDouble(v);
        Intent intent = new Intent(floatManager.context, PersonalActivity.class);
        floatManager.context.startActivity(intent);
    }
}
