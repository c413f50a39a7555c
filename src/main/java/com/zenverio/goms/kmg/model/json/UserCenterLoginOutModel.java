package com.zenverio.goms.kmg.model.json;

/**
 * 个人中心 退出登陆 items
 */

public class UserCenterLoginOutModel {
}
