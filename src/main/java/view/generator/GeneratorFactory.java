/*
 * Builds the pluggable parts of a particle animation view from class names. Each create method
 * instantiates the named class through ClassInstantiator, then calls configure with the given
 * AttributeSet and the stored Context so the instance can read its own settings.
 */
package view.generator;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import app.util.reflect.ClassInstantiator;

import com.github.glomadrian.grav.generator.animation.GravAnimatorGenerator;

import particle.behavior.BehaviorFactory;
import particle.behavior.DefaultBehaviorFactory;
import particle.interpolator.DefaultInterpolatorFactory;
import particle.interpolator.InterpolatorFactory;
import particle.shape.RandomSizeParticleFactory;
import particle.shape.ShapeFactory;

public class GeneratorFactory {

    /**
     * Passed to every configure call and kept for the factory's lifetime.
     */
    private Context context;

    public GeneratorFactory(Context context) {
        this.context = context;
    }

    /**
     * Unlike the other methods, a null or empty name returns null rather than a default, so
     * callers must handle having no animation.
     */
    @Nullable
    public GravAnimatorGenerator createAnimation(String simpleName, AttributeSet attrs){
        if(simpleName == null || simpleName.isEmpty()){
            return null;
        }
        GravAnimatorGenerator animation = ClassInstantiator.createInstance(simpleName, GravAnimatorGenerator.class);
        animation.configure(attrs,context);
        return animation;
    }

    /**
     * A null or empty name falls back to RandomSizeParticleFactory, which is returned without
     * configure being called.
     */
    public ShapeFactory createShape(String simpleName, AttributeSet attrs){
        if(simpleName == null || simpleName.isEmpty()){
            return new RandomSizeParticleFactory();
        }
        ShapeFactory shapeFactory = ClassInstantiator.createInstance(simpleName, ShapeFactory.class);
        shapeFactory.configure(attrs,context);
        return shapeFactory;
    }

    /**
     * As with shapes, the default here and the one in createInterpolator are returned
     * unconfigured.
     */
    public BehaviorFactory createBehavior(String simpleName, AttributeSet attrs){
        if(simpleName == null || simpleName.isEmpty()){
            return new DefaultBehaviorFactory();
        }
        BehaviorFactory behavior = ClassInstantiator.createInstance(simpleName, BehaviorFactory.class);
        behavior.configure(attrs, context);
        return behavior;
    }

    public InterpolatorFactory createInterpolator(String simpleName, AttributeSet attrs){
        if(simpleName == null || simpleName.isEmpty()){
            return new DefaultInterpolatorFactory();
        }
        InterpolatorFactory interpolator = ClassInstantiator.createInstance(simpleName, InterpolatorFactory.class);
        interpolator.configure(attrs, context);
        return interpolator;
    }
}
