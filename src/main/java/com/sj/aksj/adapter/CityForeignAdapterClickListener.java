/*
 * Routes a row click from CityForeignAdapter through an around advice before calling the adapter's
 * item listener. onClick builds a join point and gives SingleClickAspect a closure. Only when the
 * aspect proceeds does the closure call onClickAroundBody, which hands the stored position to the
 * adapter's OnItemClickListener.
 */
package com.sj.aksj.adapter;

import android.view.View;

import cn.leo.click.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

// Item click that is passed through SingleClickAspect before reaching the adapter's listener.
class CityForeignAdapterClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart onClickStaticPart = null;
        final CityForeignAdapter outerAdapter;
        final int position;

        static {
            initStaticParts();
        }

        private static void initStaticParts() {
            // Runs once when the class loads, and the static part it builds is reused by every
            // onClick join point.
            Factory factory = new Factory("CityForeignAdapter.java", CityForeignAdapterClickListener.class);
            onClickStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "com.sj.aksj.adapter.CityForeignAdapterClickListener",
                            "android.view.View", "v", "", "void"), 55);
        }

        CityForeignAdapterClickListener(CityForeignAdapter adapter, int position) {
            this.outerAdapter = adapter;
            this.position = position;
        }

        static final void onClickAroundBody(CityForeignAdapterClickListener listener, View view, JoinPoint point) {
            // Throws NullPointerException when the adapter's item listener was never set.
            listener.outerAdapter.onItemClickListener.ItemClick(listener.position);
        }

        @Override
        public void onClick(View view) {
            try {
                JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, view);
                SingleClickAspect aspect = SingleClickAspect.aspectOf();
                // This order is what CityForeignAdapterClickClosure casts by index: listener,
                // view, join point.
                Object[] state = {this, view, point};
                aspect.aroundJoinPoint(new CityForeignAdapterClickClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        // Rethrows any throwable without declaring it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The cast to an erased T is unchecked, so a checked Throwable passes through
            // unwrapped. The method never returns, and its return type only allows the throw at
            // the call site.
            throw (T) thrown;
        }
    }
