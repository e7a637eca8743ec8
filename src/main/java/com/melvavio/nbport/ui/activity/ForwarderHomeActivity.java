package com.melvavio.nbport.ui.activity;

/**
 * 货代界面
 */
public class ForwarderHomeActivity extends CustomWebViewActivity {

}
