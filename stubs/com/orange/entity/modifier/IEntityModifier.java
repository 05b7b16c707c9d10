// Stand-in for the Orange engine: a change to an entity that runs over time.
package com.orange.entity.modifier;

import com.orange.entity.Entity;

public interface IEntityModifier {
	/** Advances by up to pSecondsElapsed and returns the seconds it used. */
	float onUpdate(float pSecondsElapsed, Entity pEntity);

	boolean isFinished();

	void reset();

	boolean isAutoUnregisterWhenFinished();

	void setAutoUnregisterWhenFinished(boolean pAutoUnregisterWhenFinished);

	interface IEntityModifierListener {
		void onModifierFinished(IEntityModifier pModifier, Entity pEntity);
	}
}
