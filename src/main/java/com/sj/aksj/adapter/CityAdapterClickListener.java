/*
 * Routes a city row click through an around advice before calling the adapter's item listener.
 * onClick builds a join point for this call and gives SingleClickAspect a closure. Only if the
 * aspect proceeds does the closure call onClickAroundBody, which passes the stored position to the
 * adapter's OnItemClickListener.
 */
package com.sj.aksj.adapter;

import android.view.View;

import cn.leo.click.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

// Item click that is passed through SingleClickAspect before reaching the adapter's listener.
class CityAdapterClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart onClickStaticPart = null;
        final CityAdapter outerAdapter;
        final int position;

        static {
            initStaticParts();
        }

        private static void initStaticParts() {
            // Runs once when the class loads. The static part describes onClick and is shared by
            // every join point made for it.
            Factory factory = new Factory("CityAdapter.java", CityAdapterClickListener.class);
            onClickStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "com.sj.aksj.adapter.CityAdapterClickListener",
                            "android.view.View", "v", "", "void"), 58);
        }

        CityAdapterClickListener(CityAdapter adapter, int position) {
            this.outerAdapter = adapter;
            this.position = position;
        }

        static final void onClickAroundBody(CityAdapterClickListener listener, View view, JoinPoint point) {
            // Throws NullPointerException if the adapter has no item listener set.
            listener.outerAdapter.onItemClickListener.ItemClick(listener.position);
        }

        @Override
        public void onClick(View view) {
            try {
                JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, view);
                SingleClickAspect aspect = SingleClickAspect.aspectOf();
                // The order must match the indices the closure casts: the listener at 0, the view
                // at 1, the join point at 2.
                Object[] state = {this, view, point};
                aspect.aroundJoinPoint(new CityAdapterClickClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        // Rethrows any throwable without declaring it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The unchecked cast to an erased T lets a checked Throwable from the aspect escape
            // unwrapped. The RuntimeException return type only lets callers write throw, because
            // this never returns normally.
            throw (T) thrown;
        }
    }
