package com.zenverio.goms.appfmk.common;

/**
 * 打开主页左侧抽屉
 */
public class OpenDrawerEvent {
}
