package cn.com.calrizo.furniture.utils;

/**
 * An opaque token that each operation holds. An operation owner accepts changes through its keyed
 * setters only with the key of a state-changing operation registered with it; keys compare by
 * identity.
 */
public final class ModificationKey {
}
