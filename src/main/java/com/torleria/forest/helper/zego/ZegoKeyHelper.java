/*
 * Declares a class with no members in the zego helper package.
 */
package com.torleria.forest.helper.zego;

public class ZegoKeyHelper {
}
