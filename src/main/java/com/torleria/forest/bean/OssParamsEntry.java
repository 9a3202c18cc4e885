/*
 * Empty class with no fields or methods; its instances carry no data.
 */
package com.torleria.forest.bean;

public class OssParamsEntry {
}
