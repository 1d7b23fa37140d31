package cn.com.calrizo.furniture.proofing;

/**
 * Helpers for proofing.
 */
public class ProofingUtils {
}
