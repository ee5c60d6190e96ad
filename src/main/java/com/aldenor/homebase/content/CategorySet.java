package com.aldenor.homebase.content;

/** The selected categories as a bit mask: bit i set means category i is selected. */
public class CategorySet {
	private int mask;

	public CategorySet(int mask) {
		this.mask = mask;
	}

	public int getMask() {
		return mask;
	}

	/** The ids of the selected categories, ascending. */
	public int[] getSelected() {
		int[] ids = new int[Integer.bitCount(mask)];
		for (int i = 0, n = 0; n < ids.length; i++) {
			if ((mask & (1 << i)) != 0) {
				ids[n++] = i;
			}
		}
		return ids;
	}

	public Category get(int index) {
		return new Category(index);
	}

	/** True when the selection differs from the given mask. */
	public boolean hasChanged(int oldMask) {
		return mask != oldMask;
	}

	/** One category of the set. */
	public class Category {
		private final int bit;

		Category(int index) {
			bit = 1 << index;
		}

		public boolean isSelected() {
			return (mask & bit) != 0;
		}

		public void toggle() {
			mask ^= bit;
		}
	}
}
