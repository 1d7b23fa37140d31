package cn.com.calrizo.furniture.collectionview.controller;

import cn.com.calrizo.furniture.model.Tile;

/**
 * Class for maintaining helper information about tiles within the collection
 */
public class FixedLayoutTileHelper {

    /** Tracks load state for each tile. */
    public enum TileLoadState {
        /**
         * NONE is the state every helper starts in. setLoadState accepts any value, including
         * null, and nothing here enforces an order of transitions.
         */
        NONE,
        TILE_ASSETS_AND_OVERLAYS
    }

    /** Reference to tile that this object represents **/
    public final Tile tile;

    private TileLoadState _loadState;

    /**
     * Constructor for helper representing a tile
     *
     * @param tile the tile this helper represents
     */
    public FixedLayoutTileHelper(final Tile tile) {
        this._loadState = TileLoadState.NONE;
        this.tile = tile;
    }

    /**
     * Returns current tile state
     *
     * @return current tile state
     */
    public TileLoadState getLoadState()
    {
        return this._loadState;
    }

    /**
     * Set new tile state
     *
     * @param loadState State to set this tile to
     */
    public void setLoadState(final TileLoadState loadState)
    {
        this._loadState = loadState;
    }

}
