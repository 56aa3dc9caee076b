/*
 * Holds reflective handles to a billing client, together with the classes and methods needed to
 * call it, so billing calls go through MethodExtensionsKt.invokeDefault and dynamic proxies rather
 * than direct references. queryPurchases builds query parameters through the builder methods kept
 * in isAvailableCache. It then invokes the stored query method with a proxy listener whose calls
 * go to DietItemClickListener. Static fields hold a shared instance, an executor, connection flags
 * and concurrent maps for purchase and SKU details.
 */
package app.billing;

import android.content.Context;

import common.ExecutorTask;

import j$.util.concurrent.ConcurrentHashMap;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

import support.MethodExtensionsKt;

public final class BillingConnector {
    public final Context context;
    /**
     * The billing client object that querySkuDetailsMethod is invoked on, typed by
     * billingClientClass.
     */
    public final Object billingClient;
    public final Class billingClientClass;
    public final Class purchaseResultClass;
    public final Class purchaseClass;
    public final Class skuDetailsClass;
    public final Class purchaseHistoryRecordClass;
    public final Class skuDetailsListenerClass;
    public final Class purchaseHistoryListenerClass;
    public final Method queryPurchasesMethod;
    public final Method getPurchaseListMethod;
    public final Method getOriginalJsonMethod;
    public final Method getSkuDetailsJsonMethod;
    public final Method getPurchaseHistoryJsonMethod;
    public final Method querySkuDetailsMethod;
    public final Method queryPurchaseHistoryMethod;
    /**
     * Supplies paramsClass, builderClass and the newBuilder, setType, setSkus and build methods
     * that queryPurchases invokes to assemble its parameters.
     */
    public final Timer isAvailableCache;
    /**
     * A copy-on-write set: iteration sees a snapshot, so listeners may be added or removed while
     * others iterate.
     */
    public final CopyOnWriteArraySet listeners;

    /**
     * Shared connector instance, which starts as null.
     */
    public static BillingConnector instance;
    public static final ExecutorTask executor = new ExecutorTask(9, 0);
    /**
     * Both flags start false and are shared across instances. AtomicBoolean allows compare-and-set
     * checks from several threads.
     */
    public static final AtomicBoolean connecting = new AtomicBoolean(false);
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Process-wide concurrent maps shared by every connector instance.
     */
    public static final ConcurrentHashMap purchaseDetails = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap skuDetails = new ConcurrentHashMap<>();

    public BillingConnector(Context context, Object billingClient, Class billingClientClass,
                            Class purchaseResultClass, Class purchaseClass, Class skuDetailsClass,
                            Class purchaseHistoryRecordClass, Class skuDetailsListenerClass,
                            Class purchaseHistoryListenerClass, Method queryPurchasesMethod,
                            Method getPurchaseListMethod, Method getOriginalJsonMethod,
                            Method getSkuDetailsJsonMethod, Method getPurchaseHistoryJsonMethod,
                            Method querySkuDetailsMethod, Method queryPurchaseHistoryMethod,
                            Timer isAvailableCache) {
        this.context = context;
        this.billingClient = billingClient;
        this.billingClientClass = billingClientClass;
        this.purchaseResultClass = purchaseResultClass;
        this.purchaseClass = purchaseClass;
        this.skuDetailsClass = skuDetailsClass;
        this.purchaseHistoryRecordClass = purchaseHistoryRecordClass;
        this.skuDetailsListenerClass = skuDetailsListenerClass;
        this.purchaseHistoryListenerClass = purchaseHistoryListenerClass;
        this.queryPurchasesMethod = queryPurchasesMethod;
        this.getPurchaseListMethod = getPurchaseListMethod;
        this.getOriginalJsonMethod = getOriginalJsonMethod;
        this.getSkuDetailsJsonMethod = getSkuDetailsJsonMethod;
        this.getPurchaseHistoryJsonMethod = getPurchaseHistoryJsonMethod;
        this.querySkuDetailsMethod = querySkuDetailsMethod;
        this.queryPurchaseHistoryMethod = queryPurchaseHistoryMethod;
        this.isAvailableCache = isAvailableCache;
        this.listeners = new CopyOnWriteArraySet<>();
    }

    /**
     * Issues its query through querySkuDetailsMethod. The listener is a dynamic proxy implementing
     * skuDetailsListenerClass, so every call on it is routed to DietItemClickListener along with
     * this connector and the runnable.
     */
    public final void queryPurchases(ArrayList<String> skus, Runnable runnable) {
        Class listenerClass = this.skuDetailsListenerClass;
        Object proxy = Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class[]{listenerClass}, new DietItemClickListener(this, runnable, 1));
        // the query parameters are built reflectively: newBuilder -> setType -> setSkus -> build
        Timer paramsBuilder = this.isAvailableCache;
        // params stays null unless all four builder steps return non-null, since each step
        // consumes the previous result. The query below is invoked even when params is null.
        Object params = null;
        Object builder = MethodExtensionsKt.invokeDefault(paramsBuilder.paramsClass, null, paramsBuilder.newBuilderMethod, new Object[0]);
        if (builder != null) {
            // inapp is the fixed type string passed to setType; the caller's skus list goes to
            // setSkus in the next step.
            Object typedBuilder = MethodExtensionsKt.invokeDefault(paramsBuilder.builderClass, builder, paramsBuilder.setTypeMethod, new Object[]{"inapp"});
            if (typedBuilder != null) {
                Object skuBuilder = MethodExtensionsKt.invokeDefault(paramsBuilder.builderClass, typedBuilder, paramsBuilder.setSkusMethod, new Object[]{skus});
                if (skuBuilder != null) {
                    params = MethodExtensionsKt.invokeDefault(paramsBuilder.builderClass, skuBuilder, paramsBuilder.buildMethod);
                }
            }
        }
        MethodExtensionsKt.invokeDefault(billingClientClass, billingClient, querySkuDetailsMethod, new Object[]{params, proxy});
    }
}
