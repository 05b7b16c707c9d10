// Stand-in for the Orange engine: waits and changes nothing.
package com.orange.entity.modifier;

import com.orange.entity.Entity;

public class DelayModifier extends EntityModifier {
	public DelayModifier(final float pDuration) {
		this(pDuration, null);
	}

	public DelayModifier(final float pDuration, final IEntityModifierListener pListener) {
		super(pDuration, pListener);
	}

	@Override
	protected void onSetValue(final Entity pEntity, final float pPercentage) {
	}
}
