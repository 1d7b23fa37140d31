package cn.com.calrizo.furniture.model;

/**
 * One tile of a fixed-layout article page.
 */
public class Tile {
}
