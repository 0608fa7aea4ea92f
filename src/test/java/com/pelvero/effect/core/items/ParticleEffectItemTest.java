/*
 * Robolectric tests that drive a ParticleEffectItem frame by frame on a fake clock and check what
 * its emitter holds. They cover a config map applied through applyConfig, script commands sent
 * through invokeCommand with ParameterObject arguments, the errors that bad input raises, and the
 * recycling of display objects by killAllParticleItems. A last test loads model bytes from a
 * temporary folder through ModelLoader. Each item is built on an EffectContext rooted at that
 * temporary folder, which JUnit creates and deletes around every test.
 */
package com.pelvero.effect.core.items;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cmcm.gl.engine.c3dengine.Object3d;
import com.cmcm.gl.engine.c3dengine.model.Model3d;
import com.pelvero.effect.core.EffectContext;
import com.pelvero.effect.core.items.particle.emitter.ParticleEmitter;
import com.welrovan.theme.resource.ModelLoader;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import theme_engine.script.CommandParser.ParameterObject;

@RunWith(RobolectricTestRunner.class)
public class ParticleEffectItemTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Casts to EffectItem to reach its baseEmitter field, whose children are the live particles'
     * display objects.
     */
    private static ParticleEmitter emitter(ParticleEffectItem item) {
        return (ParticleEmitter) ((EffectItem) item).baseEmitter;
    }

    private static void frame(ParticleEffectItem item, long millis) {
        // The clock must move before update runs, so that update sees the elapsed time. With a
        // step of 0 the frame only spawns and draws.
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
        item.update();
        item.draw();
    }

    private static ParameterObject f(float value) {
        return new ParameterObject(value);
    }

    /**
     * Every test below builds on these numbers. Lifespan 1000 ms, fade in and out 200 ms each,
     * peak alpha 200, a batch of 2 every 100 ms up to 5 in all, Y speed 100 per second, X gravity
     * 200, red to blue, 4 by 2 growing to three times that size.
     */
    private ParticleEffectItem configured() {
        Map<String, String> config = new HashMap<String, String>();
        config.put(ParticleEffectItem.PARTICLES_MAX, "5");
        config.put(ParticleEffectItem.GENERATOR_INTERVAL, "100");
        config.put(ParticleEffectItem.GENERATOR_PERCENTAGE_PER_FRAME, "1");
        config.put(ParticleEffectItem.EMITTER_COUNT, "2");
        config.put(ParticleEffectItem.PARTICLE_LIFESPAN, "1000");
        config.put(ParticleEffectItem.PARTICLE_FADING_IN_ANIMATION_TIME, "200");
        config.put(ParticleEffectItem.PARTICLE_FADING_OUT_ANIMATION_TIME, "200");
        config.put(ParticleEffectItem.PARTICLE_START_ALPHA_MIN, "200");
        config.put(ParticleEffectItem.PARTICLE_START_ALPHA_MAX, "200");
        config.put(ParticleEffectItem.PARTICLE_START_SPEED_Y_MIN, "100");
        config.put(ParticleEffectItem.PARTICLE_START_SPEED_Y_MAX, "100");
        config.put(ParticleEffectItem.PARTICLE_GRAVITY_X, "200");
        config.put(ParticleEffectItem.PARTICLE_START_COLOR, "#FF0000");
        config.put(ParticleEffectItem.PARTICLE_END_COLOR, "#0000FF");
        config.put(ParticleEffectItem.PARTICLE_WIDTH, "4");
        config.put(ParticleEffectItem.PARTICLE_HEIGHT, "2");
        config.put(ParticleEffectItem.PARTICLE_END_SIZE_SCALE, "3");
        config.put(ParticleEffectItem.PARTICLE_TYPE, "spark");
        config.put("particleFloatingSpeedXVariance", "1000");
        ParticleEffectItem item = new ParticleEffectItem(new EffectContext(folder.getRoot().getPath()), "snow", 10);
        assertSame(item, ParticleEffectItem.applyConfig(config, item));
        return item;
    }

    @Test
    public void configuredParticlesMoveFadeBlendAndDie() {
        ParticleEffectItem item = configured();
        ParticleEmitter emitter = emitter(item);
        item.startEmitter(30, -40);
        // At time 0 the first batch of 2 appears at the start point, fully transparent, pure red
        // and at its start size.
        frame(item, 0);
        assertEquals(2, emitter.getChildCount());
        Object3d first = emitter.getChildAt(0);
        assertEquals(30, first.x, 0.001f);
        assertEquals(-40, first.y, 0.001f);
        assertEquals(0, first.alpha);
        assertEquals(255, first.color.r);
        assertEquals(0, first.color.b);
        assertEquals(4, first.scaleX, 0.001f);
        assertEquals(2, first.scaleY, 0.001f);
        assertEquals("spark", first.name);

        // After 100 ms another batch of 2 is born. The first particle has moved 100 × 0.1 = 10 in
        // y, from -40 to -30. It is halfway through its fade-in, so its alpha is 200 × 100/200 =
        // 100. It is a tenth of the way through its life, so red is 255 × 0.9 = 229.5, expected as
        // 230, blue is 25.5, expected as 26, and width is 4 + (12 − 4) × 0.1 = 4.8.
        frame(item, 100);
        assertEquals(4, emitter.getChildCount());
        assertEquals(-30, first.y, 0.001f);
        float firstStep = first.x - 30;
        // The X speed variance of 1000 makes particles of one batch drift apart, so their first x
        // steps are expected to differ.
        assertNotEquals(firstStep, emitter.getChildAt(1).x - 30, 0.001f);
        assertEquals(100, first.alpha);
        assertEquals(230, first.color.r);
        assertEquals(26, first.color.b);
        assertEquals(4.8f, first.scaleX, 0.001f);

        // A third batch would make 6, but the maximum of 5 caps the count.
        frame(item, 100);
        assertEquals(5, emitter.getChildCount());
        // Gravity of 200 adds 200 × 0.1 = 20 to the X speed over 100 ms, so the second 100 ms step
        // is longer than the first by 20 × 0.1 = 2.
        assertEquals(2, (first.x - 30 - firstStep) - firstStep, 0.001f);
        assertEquals(200, first.alpha);

        // At 900 ms the particle is halfway through the final 200 ms fade-out, so its alpha is
        // back at 100.
        frame(item, 700);
        assertEquals(100, first.alpha);
        assertEquals(5, emitter.getChildCount());
        // At its lifespan the particle dies, and its display object is reused by one born now.
        frame(item, 100);
        assertEquals(5, emitter.getChildCount());
        assertEquals(-40, first.y, 0.001f);
        assertEquals(0, first.alpha);
        assertEquals(255, first.color.r);
    }

    @Test
    public void commandsSetTheEmitter() {
        ParticleEffectItem item = new ParticleEffectItem(new EffectContext(folder.getRoot().getPath()), "rain", 10);
        ParticleEmitter emitter = emitter(item);
        // A max of 2.9 leaves 2 particles at the next frame even though a batch asks for 3, so the
        // command's float is expected to drop its fraction.
        item.invokeCommand(ParticleEffectItem.SET_MAX_PARTICLES, f(2.9f));
        item.invokeCommand(ParticleEffectItem.SET_EMITTER_PARTICLE_COUNT, f(3));
        item.invokeCommand(ParticleEffectItem.SET_PARTICLE_START_COLOR, new ParameterObject("#00FF00"));
        item.invokeCommand(ParticleEffectItem.SET_PARTICLE_WIDTH, f(6));
        item.invokeCommand(ParticleEffectItem.SET_PARTICLE_HEIGHT, f(1));
        ParameterObject on = new ParameterObject("boolean", "true");
        item.invokeCommand(ParticleEffectItem.SET_IS_PARTICLE_SQUARE_SIZE, on);
        item.invokeCommand(ParticleEffectItem.SET_IS_TEXTURE_DOUBLE_SIDE, on);
        item.invokeCommand(ParticleEffectItem.START_EMITTER, f(5), f(6));
        frame(item, 0);

        assertEquals(2, emitter.getChildCount());
        Object3d particle = emitter.getChildAt(0);
        assertEquals(5, particle.x, 0.001f);
        assertEquals(6, particle.y, 0.001f);
        assertEquals(255, particle.color.g);
        // With square size on, the height follows the width of 6 and ignores the height of 1 that
        // was set.
        assertEquals(6, particle.scaleY, 0.001f);
        assertTrue(particle.doubleSided);

        // At 10^6 per second a particle leaves the screen within the 50 ms frame. Because
        // disappearing off screen is on, that frame empties the emitter.
        item.invokeCommand(ParticleEffectItem.SET_PARTICLE_START_SPEED_X_MIN, f(1e6f));
        item.invokeCommand(ParticleEffectItem.SET_PARTICLE_START_SPEED_X_MAX, f(1e6f));
        item.invokeCommand(ParticleEffectItem.SET_IS_PARTICLE_DISAPPEARED_IF_OUTOF_SCREEN, on);
        item.invokeCommand(ParticleEffectItem.KILL_ALL_PARTICLE_ITEMS, on);
        // Boosting fills the emitter at once, before any frame, so 2 children are present right
        // away.
        item.invokeCommand(ParticleEffectItem.START_BOOSTING);
        assertEquals(2, emitter.getChildCount());
        frame(item, 50);
        assertEquals(0, emitter.getChildCount());
    }

    @Test
    public void badValuesThrowAsDocumented() {
        ParticleEffectItem item = new ParticleEffectItem(new EffectContext(folder.getRoot().getPath()), "bad", 1);
        Map<String, String> config = new HashMap<String, String>();
        config.put(ParticleEffectItem.PARTICLE_END_COLOR, "reddish");
        // A colour string that cannot be parsed makes applyConfig throw IllegalArgumentException.
        try {
            ParticleEffectItem.applyConfig(config, item);
            fail("colour");
        } catch (IllegalArgumentException expected) {
        }
        config.clear();
        // Unlike the max-particles command, PARTICLES_MAX in a config must be an integer string,
        // so "2.5" throws NumberFormatException.
        config.put(ParticleEffectItem.PARTICLES_MAX, "2.5");
        try {
            ParticleEffectItem.applyConfig(config, item);
            fail("decimal");
        } catch (NumberFormatException expected) {
        }
        // START_EMITTER reads a second parameter, so a single one throws
        // ArrayIndexOutOfBoundsException.
        try {
            item.invokeCommand(ParticleEffectItem.START_EMITTER, f(1));
            fail("one parameter");
        } catch (ArrayIndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void killAllRecyclesDisplayItemsOnlyWhenAsked() {
        // The last constructor argument, 3, is the number of particles that boosting creates at
        // once.
        ParticleEffectItem item = new ParticleEffectItem(new EffectContext(folder.getRoot().getPath()), "burst", 3);
        ParticleEmitter emitter = emitter(item);
        item.startBoosting();
        assertEquals(3, emitter.getChildCount());
        Object3d kept = emitter.getChildAt(2);

        // With true, the removed display objects are kept for reuse, and the next boost takes the
        // last one removed, index 2, first.
        item.killAllParticleItems(true);
        assertEquals(0, emitter.getChildCount());
        item.startBoosting();
        assertSame(kept, emitter.getChildAt(0));

        Object3d dropped = emitter.getChildAt(0);
        // With false, nothing is kept for reuse, so none of the next 3 particles may reuse an
        // earlier object.
        item.killAllParticleItems(false);
        item.startBoosting();
        for (int i = 0; i < 3; i++) {
            assertNotSame(dropped, emitter.getChildAt(i));
        }
    }

    @Test
    public void loadsModelFileThroughEffectContext() throws Exception {
        byte[] bytes = {1, 2, 3, 4};
        // The file is written to the folder the EffectContext is rooted at, so a bare file name
        // resolves against that folder.
        Files.write(new File(folder.getRoot(), "cube.obj").toPath(), bytes);
        EffectContext context = new EffectContext(folder.getRoot().getPath());

        // The loaded model's data must equal the file's bytes exactly. The named variant also
        // keeps the given shader name.
        assertArrayEquals(bytes, ModelLoader.loadModelFromSource(context, "cube.obj").data);
        Model3d named = ModelLoader.loadNamedModelFromSource(context, "cube.obj", "glass");
        assertArrayEquals(bytes, named.data);
        assertEquals("glass", named.shaderName);
    }
}
