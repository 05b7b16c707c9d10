/*
 * Builds a 16x16 animated sprite that, as soon as it is constructed, attaches a particle burst to
 * the scene at the sprite's position, using the sprite's own texture region for every particle.
 * Particles get a random velocity, shrink over three seconds, and the whole system fades under an
 * alpha modifier whose finish listener receives the sprite, the system and both particle helpers.
 */
package com.obsaza.popstar.board;

import com.orange.entity.modifier.AlphaModifier;
import com.orange.entity.particle.BatchedSpriteParticleSystem;
import com.orange.entity.particle.emitter.PointParticleEmitter;
import com.orange.entity.particle.initializer.VelocityParticleInitializer;
import com.orange.entity.particle.modifier.ScaleParticleModifier;
import com.orange.entity.scene.Scene;
import com.orange.entity.sprite.AnimatedSprite;
import com.orange.entity.sprite.UncoloredSprite;
import com.orange.util.color.Color;

public class FireworkSprite extends AnimatedSprite {
	
    public static final Color[] COLORS = {Color.RED, Color.YELLOW, Color.PINK, Color.GREEN, Color.BLUE};
    
    public static final String[] TEXTURE_NAMES={"fireworks1","fireworks2",
        "fireworks3","fireworks4","fireworks5"};
	private Scene scene;
    public float posX;
    public float posY;

    public FireworkSprite(float pX, float pY, Scene scene, int color) {
        // color picks the texture from TEXTURE_NAMES, so it must be 0 to 4 or the array lookup
        // throws.
        super(pX, pY, 16, 16, TEXTURE_NAMES[color], scene.getVertexBufferObjectManager());
        this.scene =scene;
        posX=pX;
        posY=pY;
        // launch reads posX, posY and scene, so it has to run after they are assigned.
        launch();
    }

    private void launch() {

        // The emitter is a single point, 100 particles per second are spawned, and at most 12 are
        // alive at once.
        final BatchedSpriteParticleSystem particleSystem = new BatchedSpriteParticleSystem(new PointParticleEmitter(posX, posY), 100f, 100f, 12, getTextureRegion(), scene.getVertexBufferObjectManager());
        // Each particle starts with an x and y speed drawn from -50 to 50.
        final VelocityParticleInitializer<UncoloredSprite> velocityInitializer = new VelocityParticleInitializer<UncoloredSprite>(-50, 50, -50, 50);
        particleSystem.addParticleInitializer(velocityInitializer);
        // Between 0 and 3 seconds of a particle's life its scale runs from 2 down to 0.
        final ScaleParticleModifier<UncoloredSprite> scaleModifier = new ScaleParticleModifier<UncoloredSprite>(0, 3, 2f, 0f);
        particleSystem.addParticleModifier(scaleModifier);
        // Over 3 seconds the system's alpha goes from 1 to 0.8.
        AlphaModifier alphaModifier = new AlphaModifier(3f, 1f, 0.8f, new FireworkFinishListener(this, particleSystem, scaleModifier, velocityInitializer));
        particleSystem.registerEntityModifier(alphaModifier);
        scene.attachChild(particleSystem);
    }
    

}
