package com.sj.aksj.adapter;

import android.view.View;

import cn.leo.click.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click handler for the show text. The click goes through SingleClickAspect before it reaches the
 * item listener.
 */
class WordCityAdapter$1 implements View.OnClickListener {
	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	final WordCityAdapter this$0;
	final int val$position;

	static {
		ajc$preClinit();
	}

	/**
	 * The join point describing onClick is built once when the class loads and is shared by every
	 * click.
	 */
	private static void ajc$preClinit() {
		Factory factory;
		ajc$tjp_0 = (factory = new Factory("WordCityAdapter.java", WordCityAdapter$1.class))
				.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.sj.aksj.adapter.WordCityAdapter$1", "android.view.View", "v",
				"", "void"), 50);
	}

	WordCityAdapter$1(WordCityAdapter cityAdapter, int i) {
		this.this$0 = cityAdapter;
		this.val$position = i;
	}

	/**
	 * Original click body. It runs only when the aspect lets the click proceed.
	 */
	static final void onClick_aroundBody0(WordCityAdapter$1 listener, View view, JoinPoint point) {
		listener.this$0.onItemClickListener.ItemClick(listener.val$position);
	}

	// 点击经SingleClickAspect过滤重复点击后再回调
	@Override
	public void onClick(View view) {
		try {
			JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
			SingleClickAspect aspect = SingleClickAspect.aspectOf();
			Object[] args = {this, view, point};
			aspect.aroundJoinPoint(new WordCityAdapter$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	// 不包装地重新抛出受检异常
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
