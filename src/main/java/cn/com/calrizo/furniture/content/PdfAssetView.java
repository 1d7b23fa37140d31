package cn.com.calrizo.furniture.content;

/**
 * Shows a PDF article page.
 */
public class PdfAssetView {
}
