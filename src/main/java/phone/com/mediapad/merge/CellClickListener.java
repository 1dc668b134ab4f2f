/*
 * No-argument click callback, so a handler learns nothing about the clicked row.
 */
package phone.com.mediapad.merge;

/**
 * Called by CommonCell when its row is clicked.
 */
public interface CellClickListener {

	void onClick();
}
