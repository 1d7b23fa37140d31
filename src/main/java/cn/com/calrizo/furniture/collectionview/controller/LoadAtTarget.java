/*
 * Pairs a load mode with an optional target; both fields are final and never null-checked.
 */
package cn.com.calrizo.furniture.collectionview.controller;

public class LoadAtTarget {
  public final LoadAt.Type type;
  public final LoadAt.Target target;

  public LoadAtTarget(LoadAt.Type type, LoadAt.Target target) {
    this.type = type;
    this.target = target;
  }
}
