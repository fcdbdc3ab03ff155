/*
 * Two-valued state of a panel: open or closed.
 */
package com.telvirex.multiscreen.ui.activity.dvbtv;

enum PanelState {
    OPEN,
    CLOSE
}
