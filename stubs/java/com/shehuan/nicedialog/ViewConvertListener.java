// Stand-in for NiceDialog's ViewConvertListener (not served by any registry): fills in the
// views of a dialog's content once it is inflated.
package com.shehuan.nicedialog;

public abstract class ViewConvertListener {

    protected abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);
}
