package cn.com.calrizo.furniture.model;

import android.content.Context;

import cn.com.calrizo.furniture.signal.collection.ISignalingPagedChunk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;

/**
 * The chunks of elements of a collection that are loaded into memory, the leading chunk first.
 */
public class CollectionChunks {
    /**
     * ApplicationModule lists this class for static injection, which Dagger refuses for a class
     * without an injectable static field.
     */
    @Inject static Context _appContext;

    private final List<ISignalingPagedChunk> _chunks = new CopyOnWriteArrayList<>();

    public List<ISignalingPagedChunk> getChunks() {
        return _chunks;
    }

    /**
     * Adds a chunk after the ones already held.
     */
    public void addChunk(ISignalingPagedChunk chunk) {
        _chunks.add(chunk);
    }

    /**
     * Drops every chunk.
     */
    public void clear() {
        _chunks.clear();
    }
}
