package com.bumptech.glide.load.data;

/**
 * Opens the HTTP connections the image loader uses.
 */
public class DpsHttpUrlConnectionFactory {
}
