// Stand-in for MZBannerView's MZHolderCreator (not served by any registry): makes a
// MZViewHolder for each banner page.
package net.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {

    VH createViewHolder();
}
