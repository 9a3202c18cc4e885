package com.torleria.forest.helper.qq;

/**
 * Description:QQ帮助类
 */
public class QqHelper {

}
