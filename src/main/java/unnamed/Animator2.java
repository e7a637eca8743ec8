/*
 * Base class for animations that holds a list of listeners, created on first add. Subclasses
 * supply the interpolator and duration, and start does nothing here. A clone gets its own listener
 * list holding the same listener objects.
 */
package unnamed;

import android.view.animation.Interpolator;

import java.util.ArrayList;

// 抽象基类,用于通用处理动画的方式
public abstract class Animator2 implements Cloneable {

	// 动画监听器
	public interface AnimatorListener {
		
		//动画开始时。
        void onAnimationStart(Animator2 animation);

        //动画结束后。
        void onAnimationEnd(Animator2 animation);

        //动画取消时。
        void onAnimationCancel(Animator2 animation);
    }

	// 监听器的列表
	public ArrayList<AnimatorListener> listeners = null;

	public void start() {

	}

	public abstract void  setInterpolator(Interpolator interpolatior);
	
	public abstract Animator2 setDuration(long duration); 

	public void addListener(AnimatorListener listener)
	{
		// The list is created lazily, so listeners stays null until the first add.
		if (listeners == null)
		{
			listeners = new ArrayList<AnimatorListener>();
		}
		listeners.add(listener);
	} 

	// 返回监听器列表
	public ArrayList<AnimatorListener> getListeners(){
		return listeners;
	}
	
	@Override
	public Animator2 clone() {
		Animator2 anim;
		try
		{
			anim = (Animator2)super.clone();
			ArrayList<AnimatorListener> oldListeners = listeners;
			if (oldListeners != null)
			{
				// A fresh list means adding or removing listeners on the clone leaves the
				// original's list untouched.
				anim.listeners = new ArrayList<AnimatorListener>();
				int numListeners = oldListeners.size();
				for (int i = 0; i < numListeners; i++)
				{
					anim.listeners.add(oldListeners.get(i));
				}
			}
		}
		catch (CloneNotSupportedException e)
		{ // should never happen
			throw new AssertionError();
		}
		return anim;
	}

	public void removeListener(AnimatorListener listener)
	{
		if (listeners == null)
		{
			return;
		}
		listeners.remove(listener);
		// Setting an emptied list back to null restores the state from before any add, so
		// getListeners returns null rather than an empty list.
		if (listeners.size() == 0)
		{
			listeners = null;
		}
	}
 

}
