/*
 * Routes a tab item click through SingleClickAspect's around advice before doing the work. onClick
 * builds a JoinPoint from the static part created once at class load, packs the listener, view and
 * join point into an ItemClickClosure, and hands it to aroundJoinPoint. handleClick runs only if
 * that advice invokes the closure. It then highlights the bar item and switches the BottomBar's
 * ViewPager to the matching page.
 */
package com.sj.aksj.ui.views.mainTab;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import cn.leo.click.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@SuppressWarnings("all")
class ItemClickListener implements View.OnClickListener
{
	final BottomBar bottomBar;

	final View itemView;

	ItemClickListener(BottomBar bottomBar, View view)
	{
		this.bottomBar = bottomBar;
		this.itemView = view;
	}

	private static JoinPoint.StaticPart joinPointStaticPart = null;

	/**
	 * 初始化连接点
	 */
	static
	{
		initJoinPoints();
	}

	private static void initJoinPoints()
	{
		Factory factory =
				new Factory("BottomBar.java", ItemClickListener.class);

		joinPointStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.sj.aksj.ui.views.mainTab.BottomBar$1", "android.view.View", "v", "", "void"), 64);
	}


	static final void handleClick(ItemClickListener itemClickListener, View view, JoinPoint joinPoint)
	{
		itemClickListener.bottomBar.changeView(view.getId());
		ViewPager vp = itemClickListener.bottomBar.createBuild.getViewPager();
		// The pager is optional; without one, only the bar highlight changes.
		if (vp != null) {
			vp.setCurrentItem(itemClickListener.itemView.getId());
		}
	}

	@Override
	public void onClick(View view)
	{
		try
		{
			/**
			 * 创建连接点，交给防重复点击切面处理
			 */
			JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
			SingleClickAspect clickAspect = SingleClickAspect.aspectOf();
			ItemClickClosure closure = new ItemClickClosure(new Object[]{this, view, joinPoint});

			clickAspect.aroundJoinPoint(closure.linkClosureAndJoinPoint(69648));

		}
		catch (Throwable throwable)
		{
			// rethrow never returns; its RuntimeException return type only lets this be written as
			// a throw, and the unchecked cast lets checked exceptions from the advice escape
			// onClick unchanged.
			throw rethrow(throwable);
		}
	}

	/**
	 * 原样抛出异常，不需要声明受检异常
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T
	{
		throw (T) throwable;
	}
}
