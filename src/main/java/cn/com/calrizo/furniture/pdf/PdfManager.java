package cn.com.calrizo.furniture.pdf;

/**
 * Manages open PDF documents.
 */
public class PdfManager {
}
