/*
 * Sends a row click from CityHeadAdapter through an around advice before the adapter's item
 * listener is called. onClick makes a join point and gives SingleClickAspect a closure around the
 * click body. If the aspect proceeds, the closure calls onClickAroundBody, which passes the stored
 * position to the adapter's OnItemClickListener.
 */
package com.sj.aksj.adapter;

import android.view.View;

import cn.leo.click.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

// Item click that is passed through SingleClickAspect before reaching the adapter's listener.
class CityHeadAdapterClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart onClickStaticPart = null;
        final CityHeadAdapter outerAdapter;
        final int position;

        static {
            initStaticParts();
        }

        private static void initStaticParts() {
            // Runs once when the class loads. All onClick join points share the static part made
            // here.
            Factory factory = new Factory("CityHeadAdapter.java", CityHeadAdapterClickListener.class);
            onClickStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "com.sj.aksj.adapter.CityHeadAdapterClickListener",
                            "android.view.View", "v", "", "void"), 56);
        }

        CityHeadAdapterClickListener(CityHeadAdapter adapter, int position) {
            this.outerAdapter = adapter;
            this.position = position;
        }

        static final void onClickAroundBody(CityHeadAdapterClickListener listener, View view, JoinPoint point) {
            // Throws NullPointerException if setOnItemClickListener was never called on the
            // adapter.
            listener.outerAdapter.onItemClickListener.ItemClick(listener.position);
        }

        @Override
        public void onClick(View view) {
            try {
                JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, view);
                SingleClickAspect aspect = SingleClickAspect.aspectOf();
                // The closure reads this array by index, so the listener, view and join point must
                // stay in this order.
                Object[] state = {this, view, point};
                aspect.aroundJoinPoint(new CityHeadAdapterClickClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        // Rethrows any throwable without declaring it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // An unchecked cast to the erased T lets a checked Throwable leave unwrapped. The
            // method never returns normally.
            throw (T) thrown;
        }
    }
