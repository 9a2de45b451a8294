/*
 * Keeps an ordered list of Component blocks and passes Android lifecycle callbacks on to them.
 * setBlocks replaces the list and gives each block this manager. Each dispatch method then calls
 * the matching callback on every block, in list order. getActiveBlocks picks blocks through the
 * keys set and the blocksByKey map, and falls back to the full list. When patchRedirect is set and
 * accepts a method's id, that public method is handed to PatchProxy instead.
 */
package com.meituan.android.hplus.ripper.block;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class BlockManager {

    public static ChangeQuickRedirect patchRedirect;
    public List<Component> blocks = new ArrayList<Component>();
    /**
     * Groups blocks under each key. getActiveBlocks reads this map and clears it after a lookup
     * that finds something.
     */
    private Map<String, Set<Component>> blocksByKey = new HashMap();
    /**
     * Keys to look up in blocksByKey. A key with no entry adds nothing.
     */
    public Set<String> keys = new HashSet();

    public final List<Component> getActiveBlocks() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10418)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10418);
        }
        // The sets are joined in the HashSet's iteration order. A block filed under two keys
        // appears twice.
        List blocks = new LinkedList();
        for (String key : this.keys) {
            Set<Component> keyBlocks = this.blocksByKey.get(key);
            if (keyBlocks != null) {
                blocks.addAll(keyBlocks);
            }
        }
        // Fall back to all blocks when no key matched
        if (blocks.size() == 0) {
            // The fallback returns the live blocks list itself, so changes the caller makes to it
            // also change this manager's list.
            blocks = this.blocks;
        } else {
            // After a match the map is emptied, so a second call finds nothing. Example: keys {a},
            // where a maps to one block, returns that block first and then all blocks.
            this.blocksByKey.clear();
        }
        return blocks;
    }

    public final void setBlocks(List<Component> blocks) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{blocks}, this, patchRedirect, false, 10420)) {
            // The list is cleared first, so the call replaces the blocks rather than adding to
            // them. A null argument throws NullPointerException after the clear, leaving the list
            // empty.
            this.blocks.clear();
            for (Component block : blocks) {
                // Every new block gets this manager before it joins the list.
                block.setBlockManager(this);
            }
            this.blocks.addAll(blocks);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{blocks}, this, patchRedirect, false, 10420);
    }

    public final void dispatchCreate(Bundle savedInstanceState) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 10421)) {
            // Each block receives the same Bundle, in list order.
            for (Component block : this.blocks) {
                block.onCreate(savedInstanceState);
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, patchRedirect, false, 10421);
    }

    public final void dispatchStart() {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10422)) {
            for (Component block : this.blocks) {
                block.onStart();
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 10422);
    }

    public final void dispatchResume() {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10423)) {
            for (Component block : this.blocks) {
                block.onResume();
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 10423);
    }

    public final void dispatchPause() {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10424)) {
            for (Component block : this.blocks) {
                block.onPause();
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 10424);
    }

    public final void dispatchStop() {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10425)) {
            for (Component block : this.blocks) {
                block.onStop();
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 10425);
    }

    public final void dispatchDestroy() {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10426)) {
            // Blocks that extend LifecycleBlock emit DESTROY here, which ends their bound streams.
            for (Component block : this.blocks) {
                block.onDestroy();
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 10426);
    }
}
