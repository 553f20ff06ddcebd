/*
 * Routes a row click from CountryAdapter through an around advice before reaching the adapter's
 * item listener. onClick builds a join point and gives SingleClickAspect a closure. Only when the
 * aspect proceeds does the closure call onClickAroundBody, which passes the stored position to the
 * adapter's OnItemClickListener.
 */
package com.sj.aksj.adapter;

import android.view.View;

import cn.leo.click.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

// Item click that is passed through SingleClickAspect before reaching the adapter's listener.
class CountryAdapterClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart onClickStaticPart = null;
        final CountryAdapter outerAdapter;
        final int position;

        static {
            initStaticParts();
        }

        private static void initStaticParts() {
            // Runs once at class load, and builds the static part shared by every onClick join
            // point.
            Factory factory = new Factory("CountryAdapter.java", CountryAdapterClickListener.class);
            onClickStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "com.sj.aksj.adapter.CountryAdapterClickListener",
                            "android.view.View", "v", "", "void"), 51);
        }

        CountryAdapterClickListener(CountryAdapter adapter, int position) {
            this.outerAdapter = adapter;
            this.position = position;
        }

        static final void onClickAroundBody(CountryAdapterClickListener listener, View view, JoinPoint point) {
            // Throws NullPointerException if the adapter has no item listener.
            listener.outerAdapter.onItemClickListener.ItemClick(listener.position);
        }

        @Override
        public void onClick(View view) {
            try {
                JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, view);
                SingleClickAspect aspect = SingleClickAspect.aspectOf();
                // This order must match the closure's casts: the listener, then the view, then the
                // join point.
                Object[] state = {this, view, point};
                aspect.aroundJoinPoint(new CountryAdapterClickClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        // Rethrows any throwable without declaring it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The cast to an erased T is unchecked, so a checked Throwable from the aspect escapes
            // unwrapped. Its return type exists only so that callers can write throw.
            throw (T) thrown;
        }
    }
