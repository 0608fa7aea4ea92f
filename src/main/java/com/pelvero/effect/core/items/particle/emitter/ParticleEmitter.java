/*
 * Runs a particle simulation in which each particle is a display object added as a child of this
 * container. Setters only store configuration. spawn draws each particle's speeds, life, sizes,
 * scales and start alpha from that configuration once, and apply then recomputes scale, colour and
 * alpha from the particle's age. update, called once per frame, moves and retires particles and
 * then spawns a batch, but only after start and once the generator interval has passed. Retired
 * display objects go into a pool that spawn reuses before it creates new ones.
 */
package com.pelvero.effect.core.items.particle.emitter;

import android.content.res.Resources;
import android.os.SystemClock;
import android.util.DisplayMetrics;

import com.cmcm.gl.engine.c3dengine.Object3d;
import com.cmcm.gl.engine.c3dengine.Object3dContainer;
import com.cmcm.gl.engine.color.ColorValue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * The particle system behind a ParticleEffectItem. It is the container of its particles' display
 * objects, so the container's dispatchDraw draws them.
 * <p/>
 * Setters keep their values: particles born later use them, and refresh applies them to those
 * already alive. Times are in milliseconds, positions in GL units, speeds in units per second,
 * gravity in units per second squared, angular speeds in degrees per second and alphas in 0-255.
 * A start value is drawn in [min, max], or as value ± variance.
 */
public class ParticleEmitter extends Object3dContainer {

    /**
     * Holds the per-particle values drawn once at spawn, plus the display object they drive. Age
     * and life are in milliseconds, and age grows by each frame's elapsed time.
     */
    private static class Particle {
        final Object3d item;
        float speedX, speedY, speedZ;
        float floatingSpeedX, floatingSpeedY;
        float angularSpeedX, angularSpeedY, angularSpeedZ;
        float age, life;
        int startAlpha;
        float startScale, endScale;
        float width, height;
        float flip;

        Particle(Object3d item) {
            this.item = item;
        }
    }

    /**
     * One generator serves every random draw made by between, vary and randomSign.
     */
    private final Random random = new Random();
    /**
     * Live particles in birth order: spawn appends and update removes through the iterator, so
     * index 0 is always the oldest, which refresh relies on when trimming.
     */
    private final List<Particle> particles = new ArrayList<Particle>();
    /**
     * Display objects of ended particles, kept for reuse. spawn takes from the end of this list,
     * and only end with recycle adds to it.
     */
    private final List<Object3d> recycledItems = new ArrayList<Object3d>();
    /**
     * Set only by start, and nothing in this class clears it. While it is false, update moves
     * particles but never spawns.
     */
    private boolean started;
    /**
     * -1 means no frame has run yet, so the first update measures zero elapsed time instead of the
     * time since boot.
     */
    private long lastUpdateTime = -1;
    /**
     * -1 makes the next update spawn at once instead of waiting a full interval.
     */
    private long lastGenerateTime = -1;

    /**
     * Upper bound on live particles, checked by spawn. Lowering it trims the live particles only
     * when refresh runs.
     */
    private int maxParticles;
    private int generatorInterval = 100;
    /**
     * Multiplies emitterParticleCount for each batch; the product is rounded to a whole count.
     */
    private float generatorPercentagePerFrame = 1;
    private int emitterParticleCount = 1;
    private int particleLifespan = 1000;
    private float particleLifeVariance;
    private float particleStartPositionXMin, particleStartPositionXMax;
    private float particleStartPositionYMin, particleStartPositionYMax;
    private float particleStartPositionZMin, particleStartPositionZMax;
    private float particleStartSpeedXMin, particleStartSpeedXMax;
    private float particleStartSpeedYMin, particleStartSpeedYMax;
    private float particleStartSpeedZMin, particleStartSpeedZMax;
    private float particleStartRotationMin, particleStartRotationMax;
    private int particleFadingInAnimationTime, particleFadingOutAnimationTime;
    private float particleWidth = 1, particleWidthVariance;
    private float particleHeight = 1, particleHeightVariance;
    /**
     * With square size, height takes the drawn width and the height settings are ignored.
     */
    private boolean isParticleSquareSize, isParticleCrossFlip;
    private float particleStartSizeScale = 1, particleStartSizeScaleVariance;
    private float particleEndSizeScale = 1, particleEndSizeScaleVariance;
    private float particleGravityX, particleGravityY, particleGravityZ;
    private float particleFloatingSpeedX, particleFloatingSpeedXVariance;
    private float particleFloatingSpeedY, particleFloatingSpeedYVariance;
    private ColorValue particleStartColor = new ColorValue(0xffffffff);
    private ColorValue particleEndColor = new ColorValue(0xffffffff);
    private int particleStartAlphaMin = 255, particleStartAlphaMax = 255;
    private String particleType;
    /**
     * These are magnitudes: spawn gives each axis a random sign, so a particle can rotate either
     * way.
     */
    private float particleAbsAngularSpeedX, particleAbsAngularSpeedY, particleAbsAngularSpeedZ;
    private float particleAbsAngularSpeedXVariance, particleAbsAngularSpeedYVariance, particleAbsAngularSpeedZVariance;
    private boolean isParticleDisappearedIfOutofScreen, isTextureDoubleSide;

    /**
     * count is the most particles alive at once, until setMaxParticles changes it.
     */
    public ParticleEmitter(String effectName, int count) {
        name = effectName;
        maxParticles = count;
    }

    /**
     * Starts emitting: the next update spawns, then one spawn every generator interval.
     */
    public void start() {
        started = true;
        lastGenerateTime = -1;
    }

    /**
     * Emits a burst at once, up to the max count.
     */
    public void startBoosting() {
        // A zero or negative difference spawns nothing. This works without start and does not set
        // started.
        spawn(maxParticles - particles.size());
    }

    /**
     * Applies the current values to the live particles, ending the oldest beyond the max count.
     */
    public void refresh() {
        // Clamping the limit at 0 ends the loop once the list is empty even when the limit is
        // negative; otherwise remove(0) on an empty list would throw. The oldest particles go
        // first, and their display objects are recycled.
        while (particles.size() > Math.max(maxParticles, 0)) {
            end(particles.remove(0), true);
        }
        for (Particle particle : particles) {
            // apply works from the particle's stored draws, so only the emitter values it reads
            // (colours, fade times, type and double-sidedness) change on live particles. Speeds,
            // life and sizes keep the values drawn at spawn.
            apply(particle);
        }
    }

    /**
     * One frame: ages, moves and ends the live particles by the time passed since the last frame,
     * then spawns when the generator interval has passed.
     */
    public void update() {
        long now = SystemClock.uptimeMillis();
        long elapsed = lastUpdateTime < 0 ? 0 : now - lastUpdateTime;
        lastUpdateTime = now;
        float seconds = elapsed / 1000f;
        for (Iterator<Particle> it = particles.iterator(); it.hasNext(); ) {
            Particle particle = it.next();
            Object3d item = particle.item;
            particle.age += elapsed;
            // Gravity is added to the speed before the speed moves the position. With gravityY
            // -100 and a 16 ms frame, speedY drops by 1.6, and y then moves by the new speedY
            // times 0.016.
            particle.speedX += particleGravityX * seconds;
            particle.speedY += particleGravityY * seconds;
            particle.speedZ += particleGravityZ * seconds;
            // Floating speed adds a steady drift that gravity never changes, and it applies only
            // on x and y.
            item.x += (particle.speedX + particle.floatingSpeedX) * seconds;
            item.y += (particle.speedY + particle.floatingSpeedY) * seconds;
            item.z += particle.speedZ * seconds;
            item.rotationX += particle.angularSpeedX * seconds;
            item.rotationY += particle.angularSpeedY * seconds;
            item.rotationZ += particle.angularSpeedZ * seconds;
            if (particle.age >= particle.life || (isParticleDisappearedIfOutofScreen && isOutOfScreen(item))) {
                // The iterator's remove is required here, because removing from the list inside
                // this loop would throw ConcurrentModificationException. Ended particles always
                // return their display objects to the pool.
                it.remove();
                end(particle, true);
            } else {
                apply(particle);
            }
        }
        // The interval counts from the frame that last spawned, not from a fixed schedule. With a
        // 100 ms interval and 16 ms frames, a batch comes every 112 ms. Spawning after the loop
        // means newborn particles are not aged in this frame.
        if (started && (lastGenerateTime < 0 || now - lastGenerateTime >= generatorInterval)) {
            lastGenerateTime = now;
            // With 3 particles per batch, a factor of 0.5 gives round(1.5) = 2, while 0.1 gives
            // round(0.3) = 0, so a small product spawns nothing.
            spawn(Math.round(emitterParticleCount * generatorPercentagePerFrame));
        }
    }

    /**
     * Ends every live particle. With recycle, their display objects are kept for the particles
     * born next.
     */
    public void killAllParticleItems(boolean recycle) {
        // started and the timers are left unchanged, so a started emitter spawns again on the next
        // update.
        for (Particle particle : particles) {
            end(particle, recycle);
        }
        particles.clear();
    }

    private void spawn(int count) {
        // The loop stops early once maxParticles are alive, so a batch can be smaller than count.
        for (int i = 0; i < count && particles.size() < maxParticles; i++) {
            // The newest pooled object is reused first. Position, rotation and visibility are
            // reset here, and scale, colour, alpha, name and sidedness in apply, so a reused
            // object shows none of its previous particle's state.
            Object3d item = recycledItems.isEmpty() ? new Object3d() : recycledItems.remove(recycledItems.size() - 1);
            Particle particle = new Particle(item);
            item.x = between(particleStartPositionXMin, particleStartPositionXMax);
            item.y = between(particleStartPositionYMin, particleStartPositionYMax);
            item.z = between(particleStartPositionZMin, particleStartPositionZMax);
            item.rotationX = 0;
            item.rotationY = 0;
            item.rotationZ = between(particleStartRotationMin, particleStartRotationMax);
            item.visible = true;
            particle.speedX = between(particleStartSpeedXMin, particleStartSpeedXMax);
            particle.speedY = between(particleStartSpeedYMin, particleStartSpeedYMax);
            particle.speedZ = between(particleStartSpeedZMin, particleStartSpeedZMax);
            particle.floatingSpeedX = vary(particleFloatingSpeedX, particleFloatingSpeedXVariance);
            particle.floatingSpeedY = vary(particleFloatingSpeedY, particleFloatingSpeedYVariance);
            // Each axis gets its own random sign. With speed 90 and variance 30, angularSpeedX is
            // 60 up to 120 degrees per second in either direction.
            particle.angularSpeedX = randomSign() * vary(particleAbsAngularSpeedX, particleAbsAngularSpeedXVariance);
            particle.angularSpeedY = randomSign() * vary(particleAbsAngularSpeedY, particleAbsAngularSpeedYVariance);
            particle.angularSpeedZ = randomSign() * vary(particleAbsAngularSpeedZ, particleAbsAngularSpeedZVariance);
            particle.life = vary(particleLifespan, particleLifeVariance);
            // Rounding lands the drawn value on a whole alpha, from 128 to 255 when min is 128 and
            // max 255.
            particle.startAlpha = Math.round(between(particleStartAlphaMin, particleStartAlphaMax));
            particle.startScale = vary(particleStartSizeScale, particleStartSizeScaleVariance);
            particle.endScale = vary(particleEndSizeScale, particleEndSizeScaleVariance);
            particle.width = vary(particleWidth, particleWidthVariance);
            particle.height = isParticleSquareSize ? particle.width : vary(particleHeight, particleHeightVariance);
            // A cross-flipped particle is mirrored at random, so half of them face the other way.
            particle.flip = isParticleCrossFlip ? randomSign() : 1;
            // The particle is appended last to keep birth order. apply runs at once, so the first
            // frame already shows the start scale, colour and alpha.
            particles.add(particle);
            addChild(item);
            apply(particle);
        }
    }

    /**
     * Sets the particle's state at its age on its display object: size from start to end scale,
     * colour from start to end colour, alpha fading in from 0 and out to 0.
     */
    private void apply(Particle particle) {
        Object3d item = particle.item;
        // A life of zero or less counts as finished, which avoids dividing by zero. Otherwise age
        // 250 of a 1000 ms life gives progress 0.25, and progress is capped at 1.
        float progress = particle.life <= 0 ? 1 : Math.min(1, particle.age / particle.life);
        // Scale moves linearly: start 1, end 0 and progress 0.25 give 0.75. Width and height
        // multiply it, so a width of 2 becomes scaleX 1.5, or -1.5 when flipped.
        float scale = particle.startScale + (particle.endScale - particle.startScale) * progress;
        item.scaleX = particle.width * scale * particle.flip;
        item.scaleY = particle.height * scale;
        item.scaleZ = scale;
        // Each channel blends linearly from the start colour to the end colour; a from 255 to 0 at
        // progress 0.5 gives round(127.5) = 128. This is separate from item.alpha below.
        item.color.a = blend(particleStartColor.a, particleEndColor.a, progress);
        item.color.r = blend(particleStartColor.r, particleEndColor.r, progress);
        item.color.g = blend(particleStartColor.g, particleEndColor.g, progress);
        item.color.b = blend(particleStartColor.b, particleEndColor.b, progress);
        float alpha = particle.startAlpha;
        // Fade-in rises linearly from 0: startAlpha 200 with a 400 ms fade gives 100 at age 200. A
        // fade time of zero skips this branch, since age is never negative.
        if (particle.age < particleFadingInAnimationTime) {
            alpha = alpha * particle.age / particleFadingInAnimationTime;
        }
        float left = particle.life - particle.age;
        // Fade-out falls to 0 at the end of life, and the lower of the two alphas wins, so a short
        // life can fade in and out at once. startAlpha 200 with a 300 ms fade and 150 ms left
        // gives 100.
        if (left < particleFadingOutAnimationTime) {
            alpha = Math.min(alpha, particle.startAlpha * Math.max(left, 0) / particleFadingOutAnimationTime);
        }
        item.alpha = Math.round(alpha);
        // Type and double-sidedness are copied from the emitter on every apply, so a change to
        // either reaches live particles on the next update or refresh.
        item.name = particleType;
        item.doubleSided = isTextureDoubleSide;
    }

    private void end(Particle particle, boolean recycle) {
        removeChild(particle.item);
        if (recycle) {
            recycledItems.add(particle.item);
        }
    }

    private static boolean isOutOfScreen(Object3d item) {
        // GL coordinates: the screen spans half its size on each side of the centre.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // Compares the particle's position with half the system display's size in pixels: on a
        // screen 1080 pixels wide, a particle whose |x| exceeds 540 counts as out.
        return Math.abs(item.x) > metrics.widthPixels / 2f || Math.abs(item.y) > metrics.heightPixels / 2f;
    }

    private static int blend(int from, int to, float progress) {
        return Math.round(from + (to - from) * progress);
    }

    private float between(float min, float max) {
        // The value is uniform from min up to max. If min exceeds max the range is reversed, and
        // equal bounds give that value.
        return min + (max - min) * random.nextFloat();
    }

    private float vary(float value, float variance) {
        // The value is uniform in [value - variance, value + variance); a variance of zero returns
        // the value unchanged.
        return value + variance * (random.nextFloat() * 2 - 1);
    }

    private float randomSign() {
        return random.nextBoolean() ? 1 : -1;
    }

    public void setParticleStartPositionXMin(float particleStartPositionXMin) {
        this.particleStartPositionXMin = particleStartPositionXMin;
    }

    public void setParticleStartPositionXMax(float particleStartPositionXMax) {
        this.particleStartPositionXMax = particleStartPositionXMax;
    }

    public void setParticleStartPositionYMin(float particleStartPositionYMin) {
        this.particleStartPositionYMin = particleStartPositionYMin;
    }

    public void setParticleStartPositionYMax(float particleStartPositionYMax) {
        this.particleStartPositionYMax = particleStartPositionYMax;
    }

    public void setParticleStartPositionZMin(float particleStartPositionZMin) {
        this.particleStartPositionZMin = particleStartPositionZMin;
    }

    public void setParticleStartPositionZMax(float particleStartPositionZMax) {
        this.particleStartPositionZMax = particleStartPositionZMax;
    }

    public void setParticleStartSpeedXMin(float particleStartSpeedXMin) {
        this.particleStartSpeedXMin = particleStartSpeedXMin;
    }

    public void setParticleStartSpeedXMax(float particleStartSpeedXMax) {
        this.particleStartSpeedXMax = particleStartSpeedXMax;
    }

    public void setParticleStartSpeedYMin(float particleStartSpeedYMin) {
        this.particleStartSpeedYMin = particleStartSpeedYMin;
    }

    public void setParticleStartSpeedYMax(float particleStartSpeedYMax) {
        this.particleStartSpeedYMax = particleStartSpeedYMax;
    }

    public void setParticleStartSpeedZMin(float particleStartSpeedZMin) {
        this.particleStartSpeedZMin = particleStartSpeedZMin;
    }

    public void setParticleStartSpeedZMax(float particleStartSpeedZMax) {
        this.particleStartSpeedZMax = particleStartSpeedZMax;
    }

    /**
     * Spawning uses the new limit at once. Live particles above it stay until refresh runs or
     * their life ends.
     */
    public void setMaxParticles(int maxParticles) {
        this.maxParticles = maxParticles;
    }

    /**
     * Checked on every update, so a change applies from the next frame.
     */
    public void setGeneratorInterval(int generatorInterval) {
        this.generatorInterval = generatorInterval;
    }

    public void setGeneratorPercentagePerFrame(float generatorPercentagePerFrame) {
        this.generatorPercentagePerFrame = generatorPercentagePerFrame;
    }

    /**
     * Read only at spawn, so live particles keep the life they drew.
     */
    public void setParticleLifespan(int particleLifespan) {
        this.particleLifespan = particleLifespan;
    }

    public void setParticleLifeVariance(float particleLifeVariance) {
        this.particleLifeVariance = particleLifeVariance;
    }

    public void setParticleStartRotationMin(float particleStartRotationMin) {
        this.particleStartRotationMin = particleStartRotationMin;
    }

    public void setParticleStartRotationMax(float particleStartRotationMax) {
        this.particleStartRotationMax = particleStartRotationMax;
    }

    /**
     * Read by apply on every frame, so live particles switch to the new fade time at once.
     */
    public void setParticleFadingInAnimationTime(int particleFadingInAnimationTime) {
        this.particleFadingInAnimationTime = particleFadingInAnimationTime;
    }

    public void setParticleFadingOutAnimationTime(int particleFadingOutAnimationTime) {
        this.particleFadingOutAnimationTime = particleFadingOutAnimationTime;
    }

    public void setParticleWidth(float particleWidth) {
        this.particleWidth = particleWidth;
    }

    public void setParticleWidthVariance(float particleWidthVariance) {
        this.particleWidthVariance = particleWidthVariance;
    }

    public void setParticleHeight(float particleHeight) {
        this.particleHeight = particleHeight;
    }

    public void setParticleHeightVariance(float particleHeightVariance) {
        this.particleHeightVariance = particleHeightVariance;
    }

    public void setIsParticleSquareSize(boolean isParticleSquareSize) {
        this.isParticleSquareSize = isParticleSquareSize;
    }

    public void setIsParticleCrossFlip(boolean isParticleCrossFlip) {
        this.isParticleCrossFlip = isParticleCrossFlip;
    }

    public void setParticleStartSizeScale(float particleStartSizeScale) {
        this.particleStartSizeScale = particleStartSizeScale;
    }

    public void setParticleStartSizeScaleVariance(float particleStartSizeScaleVariance) {
        this.particleStartSizeScaleVariance = particleStartSizeScaleVariance;
    }

    public void setParticleEndSizeScale(float particleEndSizeScale) {
        this.particleEndSizeScale = particleEndSizeScale;
    }

    public void setParticleEndSizeScaleVariance(float particleEndSizeScaleVariance) {
        this.particleEndSizeScaleVariance = particleEndSizeScaleVariance;
    }

    public void setParticleGravityX(float particleGravityX) {
        this.particleGravityX = particleGravityX;
    }

    public void setParticleGravityY(float particleGravityY) {
        this.particleGravityY = particleGravityY;
    }

    public void setParticleGravityZ(float particleGravityZ) {
        this.particleGravityZ = particleGravityZ;
    }

    public void setParticleFloatingSpeedX(float particleFloatingSpeedX) {
        this.particleFloatingSpeedX = particleFloatingSpeedX;
    }

    public void setParticleFloatingSpeedXVariance(float particleFloatingSpeedXVariance) {
        this.particleFloatingSpeedXVariance = particleFloatingSpeedXVariance;
    }

    public void setParticleFloatingSpeedY(float particleFloatingSpeedY) {
        this.particleFloatingSpeedY = particleFloatingSpeedY;
    }

    public void setParticleFloatingSpeedYVariance(float particleFloatingSpeedYVariance) {
        this.particleFloatingSpeedYVariance = particleFloatingSpeedYVariance;
    }

    /**
     * Keeps the given object itself, and apply reads its channels on every frame; a null colour
     * makes apply throw NullPointerException.
     */
    public void setParticleStartColor(ColorValue particleStartColor) {
        this.particleStartColor = particleStartColor;
    }

    public void setParticleEndColor(ColorValue particleEndColor) {
        this.particleEndColor = particleEndColor;
    }

    public void setParticleStartAlphaMin(int particleStartAlphaMin) {
        this.particleStartAlphaMin = particleStartAlphaMin;
    }

    public void setParticleStartAlphaMax(int particleStartAlphaMax) {
        this.particleStartAlphaMax = particleStartAlphaMax;
    }

    public void setParticleType(String particleType) {
        this.particleType = particleType;
    }

    /**
     * This is the base count per batch, before generatorPercentagePerFrame scales it.
     */
    public void setEmitterParticleCount(int emitterParticleCount) {
        this.emitterParticleCount = emitterParticleCount;
    }

    public void setParticleAbsAngularSpeedX(float particleAbsAngularSpeedX) {
        this.particleAbsAngularSpeedX = particleAbsAngularSpeedX;
    }

    public void setParticleAbsAngularSpeedY(float particleAbsAngularSpeedY) {
        this.particleAbsAngularSpeedY = particleAbsAngularSpeedY;
    }

    public void setParticleAbsAngularSpeedZ(float particleAbsAngularSpeedZ) {
        this.particleAbsAngularSpeedZ = particleAbsAngularSpeedZ;
    }

    public void setParticleAbsAngularSpeedXVariance(float particleAbsAngularSpeedXVariance) {
        this.particleAbsAngularSpeedXVariance = particleAbsAngularSpeedXVariance;
    }

    public void setParticleAbsAngularSpeedYVariance(float particleAbsAngularSpeedYVariance) {
        this.particleAbsAngularSpeedYVariance = particleAbsAngularSpeedYVariance;
    }

    public void setParticleAbsAngularSpeedZVariance(float particleAbsAngularSpeedZVariance) {
        this.particleAbsAngularSpeedZVariance = particleAbsAngularSpeedZVariance;
    }

    /**
     * Checked on every update for every live particle through isOutOfScreen.
     */
    public void setIsParticleDisappearedIfOutofScreen(boolean isParticleDisappearedIfOutofScreen) {
        this.isParticleDisappearedIfOutofScreen = isParticleDisappearedIfOutofScreen;
    }

    public void setIsTextureDoubleSide(boolean isTextureDoubleSide) {
        this.isTextureDoubleSide = isTextureDoubleSide;
    }
}
