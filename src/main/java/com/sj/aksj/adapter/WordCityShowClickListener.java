/*
 * Click listener for the show_tv button of a WordCityAdapter row. onClick builds an AspectJ join
 * point and closure and hands them to SingleClickAspect, which filters repeat clicks. When the
 * aspect proceeds, onClickAroundBody reports the stored position through the same
 * OnItemClickListener the row click uses.
 */
package com.sj.aksj.adapter;

import android.view.View;

import cn.leo.click.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class WordCityShowClickListener implements View.OnClickListener {
	/**
	 * Created once in the static initializer and shared by every instance; it describes the
	 * intercepted onClick to the aspect.
	 */
	private static JoinPoint.StaticPart onClickStaticPart = null;
	final WordCityAdapter outerAdapter;
	final int position;

	static {
		initStaticParts();
	}

	private static void initStaticParts() {
		Factory factory;
		onClickStaticPart = (factory = new Factory("WordCityAdapter.java", WordCityShowClickListener.class))
				.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.sj.aksj.adapter.WordCityAdapter$1", "android.view.View", "v",
				"", "void"), 50);
	}

	WordCityShowClickListener(WordCityAdapter adapter, int position) {
		this.outerAdapter = adapter;
		this.position = position;
	}

	static final void onClickAroundBody(WordCityShowClickListener listener, View view, JoinPoint point) {
		listener.outerAdapter.onItemClickListener.ItemClick(listener.position);
	}

	// 点击经SingleClickAspect过滤重复点击后再回调
	@Override
	public void onClick(View view) {
		try {
			JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, view);
			SingleClickAspect aspect = SingleClickAspect.aspectOf();
			// The order listener, view, join point must match the casts in
			// WordCityShowClickClosure.run.
			Object[] args = {this, view, point};
			aspect.aroundJoinPoint(new WordCityShowClickClosure(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	// 不包装地重新抛出受检异常
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
