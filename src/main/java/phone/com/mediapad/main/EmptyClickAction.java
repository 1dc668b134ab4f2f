/*
 * Settings cell listener whose click does nothing; it only keeps a reference to its fragment.
 */
package phone.com.mediapad.main;

import phone.com.mediapad.merge.CellClickListener;

class EmptyClickAction implements CellClickListener {
    final SettingFragment owner;

    @Override
    public void onClick() {}

    EmptyClickAction(SettingFragment fragment) {
        owner = fragment;
    }
}
