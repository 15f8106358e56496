/*
 * Keeps component-blocking rule records in a preference-backed store and turns them into an XML
 * rules document. applyRuleOrder stages a record and puts it at the front of the stored order
 * list. findRecord looks up a record by repository name and owner. applyRulesForPackage matches
 * stored rules against a recently installed package, saves the matches, writes the rules file and
 * starts installation. writeAllRules walks the ordered records and writeRule emits one element per
 * rule, resolving class-only rules through the three throttled component caches.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.LongSparseArray;
import android.util.Xml;

import com.rennotix.greenify.GreenifyApplication;
import com.rennotix.greenify.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.xmlpull.v1.XmlSerializer;

public final class ComponentRuleManager {
    public final Throttler activityCache;
    public final Throttler broadcastCache;
    public final Context context;
    /**
     * Preference-backed record store shared by every lookup and write in this class.
     */
    public final PreferenceStore ruleStore;
    public final Throttler serviceCache;

    public ComponentRuleManager(Context context) {
        // Each cache wraps a CacheSupplier for one component kind in a Throttler with a 10-second
        // period. The kind numbers 2, 4 and 1 match the broadcast, service and activity bits set
        // in applyRulesForPackage.
        this.broadcastCache = new Throttler(new CacheSupplier(this, 2), 10L, TimeUnit.SECONDS);
        this.serviceCache = new Throttler(new CacheSupplier(this, 4), 10L, TimeUnit.SECONDS);
        this.activityCache = new Throttler(new CacheSupplier(this, 1), 10L, TimeUnit.SECONDS);
        this.context = context;
        this.ruleStore = new PreferenceStore(context, 1);
    }

    /**
     * Stages the record in the factory's editor but does not apply it, so the caller must apply or
     * commit that editor for the change to persist. The factory's store must be a PreferenceStore
     * or the cast below throws.
     */
    public static void applyRuleOrder(MirrorFactory mirrorFactory, BaseRecord baseRecord) {
        mirrorFactory.stage(baseRecord);
        PreferenceStore preferenceStore = (PreferenceStore) mirrorFactory.store;
        // A record not yet in the order goes to its front
        if (preferenceStore.orderedIds().allMatch(new IdMatcher(baseRecord, 1))) {
            // The id is prepended to the colon-separated order. Id 7 with stored order "3:5" gives
            // "7:3:5", and with a missing or empty order just "7".
            StringBuilder sb = new StringBuilder(String.valueOf(baseRecord.id));
            String string = preferenceStore.prefs.getString("order", null);
            if (string != null && !string.isEmpty()) {
                sb.append(":");
                sb.append(string);
            }
            ((SharedPreferences.Editor) mirrorFactory.editor).putString("order", sb.toString());
        }
        // A multi-item entry's items are collected into a LongSparseArray, which holds one value
        // per long key, and each is staged too, in ascending key order.
        if (baseRecord instanceof MultiItemEntry) {
            Stream stream = ((MultiItemEntry) baseRecord).items.stream();
            LongSparseArray longSparseArray = new LongSparseArray();
            stream.filter(new ShortcutFilter(longSparseArray, 2)).forEach(new SwitchConsumer(longSparseArray, 3));
            for (int i = 0; i < longSparseArray.size(); i++) {
                mirrorFactory.stage((BaseRecord) longSparseArray.valueAt(i));
            }
        }
    }

    /**
     * Returns true only when BlockerRules reports the feature mode active. Otherwise it shows a
     * dialog and returns false, so callers go on only on true. Status code 1 gets the
     * dump-permission dialog; any other inactive status gets a not-supported dialog with just a
     * cancel button.
     */
    public static boolean checkSupported(HostActivity dumpPermissionActivity) {
        FeatureStatus checkFeatureMode = BlockerRules.checkFeatureMode(dumpPermissionActivity);
        if (checkFeatureMode.isActive()) {
            return true;
        }
        if (checkFeatureMode.code == 1) {
            ThemeChecks.showDumpPermissionDialog(dumpPermissionActivity, new DialogCallback(dumpPermissionActivity, 1));
            return false;
        }
        DialogBuilder createDialog = DialogFactory.createDialog(dumpPermissionActivity, null, dumpPermissionActivity.getString(R.string.dialog_prescript_not_supported));
        createDialog.setNegativeButton(android.R.string.cancel, new DialogCallback(dumpPermissionActivity, 2));
        createDialog.show();
        return false;
    }

    /**
     * False for a null registration or an empty array. Otherwise true when some component passes
     * the first matcher and its mapped value passes the second.
     */
    public static boolean hasMatch(ReceiverRegistration receiverRegistration, ComponentInfo[] componentInfoArr) {
        return receiverRegistration != null && Arrays.stream(componentInfoArr).filter(new RegistrationMatcher(receiverRegistration, 0)).map(new FeatureInfoMapper(27)).anyMatch(new RegistrationMatcher(receiverRegistration, 1));
    }

    /**
     * Returns the first stored record whose string set holds both the tagged name and the tagged
     * publisher value, but only if an ordered id passes IdMatcher against it. No match, or a match
     * outside the order, gives null.
     */
    public final BaseRecord findRecord(RepoKey repoKey) {
        PreferenceStore preferenceStore = this.ruleStore;
        String nameValue = PreferenceStore.keyValue(repoKey.repo, "name");
        String publisherValue = PreferenceStore.keyValue(repoKey.owner, "publisher");
        BaseRecord baseRecord = null;
        // Ids without a stored set get null from getStringSet and are skipped. The scan stops at
        // the first hit, so with duplicates the earliest id in storedIds order wins.
        for (long id : preferenceStore.storedIds().toArray()) {
            Set<String> stringSet = preferenceStore.prefs.getStringSet(PreferenceStore.toRxId(id), null);
            if (stringSet != null && stringSet.contains(nameValue) && stringSet.contains(publisherValue)) {
                baseRecord = preferenceStore.parseRecord(id, stringSet);
                break;
            }
        }
        if (baseRecord == null) {
            return null;
        }
        if (preferenceStore.orderedIds().anyMatch(new IdMatcher(baseRecord, 0))) {
            return baseRecord;
        }
        return null;
    }

    /**
     * Matches stored rules against package str's components and, when any match, saves them,
     * writes the rules file and installs it. z forces this for packages installed more than 30
     * seconds ago. getPackageInfo throws NameNotFoundException for a package that is not
     * installed.
     */
    public final void applyRulesForPackage(String str, boolean z) throws PackageManager.NameNotFoundException {
        PreferenceStore preferenceStore = this.ruleStore;
        String keyValue = PreferenceStore.keyValue("COLLECTION", "type");
        // Records are loaded with a tagged type value, filtered and grouped by component kind.
        // Only kinds with at least one record become keys.
        Map map = (Map) preferenceStore.storedIds().mapToObj(new RuleLookup(preferenceStore, keyValue)).filter(new FeatureFilter(16)).collect(Collectors.groupingBy(new MappingFunction(4)));
        Iterator it = map.keySet().iterator();
        int i2 = 0;
        ComponentType componentType = ComponentType.SERVICE;
        ComponentType componentType2 = ComponentType.BROADCAST;
        ComponentType componentType3 = ComponentType.ACTIVITY;
        // Query only the component kinds that have stored rules
        while (it.hasNext()) {
            ComponentType componentType4 = (ComponentType) it.next();
            if (componentType4 == componentType) {
                i2 |= 4;
            } else if (componentType4 == componentType2) {
                i2 |= 2;
            } else if (componentType4 == componentType3) {
                i2 |= 1;
            }
        }
        // Bits 4, 2 and 1 are PackageManager's service, receiver and activity flags, so only those
        // arrays get filled. With rules for services and activities only, i2 is 4|1 = 5. The extra
        // constant is OR-ed in as is.
        PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(str, i2 | 0xa200);
        // Unless forced, only packages installed within the last 30 seconds
        if (!z && packageInfo.firstInstallTime < System.currentTimeMillis() - 30000L) {
            // A package first installed 45 seconds ago with z false returns here, and nothing is
            // saved or written.
            return;
        }
        // Gathers the registrations of each kind that pass the filter against this package's
        // components.
        ArrayList arrayList = new ArrayList();
        if (packageInfo.services != null) {
            ((List) map.get(componentType)).stream().filter(new PackageInfoFilter(packageInfo, 0)).forEach(new SwitchConsumer(arrayList, 4));
        }
        if (packageInfo.receivers != null) {
            ((List) map.get(componentType2)).stream().filter(new PackageInfoFilter(packageInfo, 1)).forEach(new SwitchConsumer(arrayList, 4));
        }
        if (packageInfo.activities != null) {
            ((List) map.get(componentType3)).stream().filter(new PackageInfoFilter(packageInfo, 2)).forEach(new SwitchConsumer(arrayList, 4));
        }
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            ReceiverRegistration receiverRegistration = (ReceiverRegistration) it2.next();
            Objects.toString(receiverRegistration);
            // Each match is staged in its own MirrorFactory and applied at once, independently of
            // the others.
            MirrorFactory mirrorFactory = new MirrorFactory(preferenceStore);
            mirrorFactory.stage(receiverRegistration);
            ((SharedPreferences.Editor) mirrorFactory.editor).apply();
        }
        // With no matches the rules file is left untouched and nothing is installed.
        if (arrayList.isEmpty()) {
            return;
        }
        // An IOException anywhere in writing or installing ends the method without signalling the
        // caller.
        try {
            BlockerRules blockerRules = new BlockerRules(this.context, new GreenifiedPackagesSupplier(this.context, 5));
            RulesInstaller rulesInstaller = new RulesInstaller(null);
            // The rules from blockerRules.store are written to grx.xml in the app's files
            // directory, inside one rules root element.
            File file = new File(this.context.getFilesDir(), "grx.xml");
            FileOutputStream fileOutputStream = new FileOutputStream(file, WriteModes.NONE.contains(FileWriteMode.APPEND));
            // Closing the buffered stream at the end of this block flushes the file before
            // installation starts.
            try (OutputStream outputStream = new BufferedOutputStream(fileOutputStream)) {
                XmlSerializer serializer = Xml.newSerializer();
                serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
                serializer.setOutput(outputStream, "utf-8");
                serializer.startTag(null, "rules");
                blockerRules.store.writeAllRules(serializer);
                serializer.endTag(null, "rules");
                serializer.endDocument();
            }
            // On the main thread installation is handed to the RulesInstallService foreground
            // service; on other threads it runs inline through a RulesInstaller.
            if (Thread.currentThread() == GreenifyApplication.mainThread) {
                this.context.startForegroundService(new Intent(this.context, RulesInstallService.class));
            } else {
                blockerRules.installRules(rulesInstaller);
            }
        } catch (IOException unused) {
        }
    }

    /**
     * Loads the ordered records, filters them twice, then keeps one per key in a LongSparseArray,
     * so rules are written in ascending key order.
     */
    public final void writeAllRules(XmlSerializer xmlSerializer) {
        PreferenceStore preferenceStore = this.ruleStore;
        Stream stream = ((List) preferenceStore.orderedIds().mapToObj(new StringSetLoader(preferenceStore)).filter(new FeatureFilter(14)).collect(Collectors.toList())).stream().filter(new ShortcutFilter(this, 1));
        LongSparseArray longSparseArray = new LongSparseArray();
        stream.filter(new ShortcutFilter(longSparseArray, 2)).forEach(new SwitchConsumer(longSparseArray, 3));
        for (int i = 0; i < longSparseArray.size(); i++) {
            BaseRecord baseRecord = (BaseRecord) longSparseArray.valueAt(i);
            // Other record types are skipped. An IOException skips only that record, but an
            // IllegalArgumentException from writeRule is not caught and ends the whole pass.
            if (baseRecord instanceof ReceiverRegistration) {
                try {
                    writeRule(xmlSerializer, (ReceiverRegistration) baseRecord);
                } catch (IOException e) {
                    Objects.toString(baseRecord);
                }
            }
        }
    }

    /**
     * Appends one element with block and log set for the registration. It writes nothing for an
     * unknown kind, or for a class-only rule with no installed match. Throws
     * IllegalArgumentException when there are neither intent filters nor a class name.
     */
    public final void writeRule(XmlSerializer xmlSerializer, ReceiverRegistration receiverRegistration) throws IOException {
        String str;
        // The tag follows ComponentType's declaration order: ordinal 0 is service, 1 broadcast, 2
        // activity. Reordering the enum changes the output.
        int i = receiverRegistration.processor.ordinal();
        if (i == 0) {
            str = "service";
        } else if (i != 1) {
            if (i != 2) {
                return;
            } else {
                str = "activity";
            }
        } else {
            str = "broadcast";
        }
        ImmutableList immutableList = receiverRegistration.filters;
        String str2 = receiverRegistration.packageName;
        String str3 = receiverRegistration.className;
        List list;
        // Only a class name given: resolve the matching installed components
        if (immutableList.isEmpty() && str2 == null && str3 != null) {
            // The kind's throttled cache is read, and its entries are mapped, filtered and
            // flattened to ComponentInfo items before the registration's matcher picks the
            // matches.
            ComponentType componentType = receiverRegistration.processor;
            Stream stream;
            if (componentType == ComponentType.BROADCAST) {
                stream = ((List) broadcastCache.get()).stream().map(new FeatureInfoMapper(28)).filter(new FeatureFilter(12)).flatMap(new FeatureInfoMapper(29));
            } else if (componentType == ComponentType.SERVICE) {
                stream = ((List) serviceCache.get()).stream().map(new MappingFunction(0)).filter(new FeatureFilter(13)).flatMap(new MappingFunction(1));
            } else {
                if (componentType != ComponentType.ACTIVITY) {
                    return;
                }
                stream = ((List) activityCache.get()).stream().map(new MappingFunction(2)).filter(new FeatureFilter(12)).flatMap(new FeatureInfoMapper(29));
            }
            list = (List) stream.filter(new RegistrationMatcher(receiverRegistration, 2)).collect(Collectors.toList());
            // No installed component matches, so no element is opened and nothing is written.
            if (list.isEmpty()) {
                return;
            }
        } else {
            list = null;
        }
        // Every early return above comes before this tag is opened, so those paths leave no open
        // element.
        xmlSerializer.startTag(null, str).attribute(null, "block", "true").attribute(null, "log", "true");
        if (immutableList.isEmpty()) {
            if (str2 != null && str3 != null) {
                // The short form trims a class inside its own package: package a.b with class
                // a.b.C gives a.b/.C.
                String name = new ComponentName(str2, str3).flattenToShortString();
                xmlSerializer.startTag(null, "component-filter").attribute(null, "name", name).endTag(null, "component-filter");
            } else {
                // Reached with no filters and no class name, where list is null. Package-only or
                // empty rules therefore throw here.
                if (list == null) {
                    throw new IllegalArgumentException("Either component class or intent-filters must be specified");
                }
                // One component-filter per resolved component, each in the same short name form.
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    ComponentInfo componentInfo = (ComponentInfo) it.next();
                    String str4 = componentInfo.packageName;
                    String str5 = componentInfo.name;
                    String name = new ComponentName(str4, str5).flattenToShortString();
                    xmlSerializer.startTag(null, "component-filter").attribute(null, "name", name).endTag(null, "component-filter");
                }
            }
        } else {
            // Each intent filter is serialized in its own intent-filter element before any
            // component restriction.
            ReadOnlyListIterator filterIterator = immutableList.listIterator(0);
            while (filterIterator.hasNext()) {
                IntentFilter filter = (IntentFilter) filterIterator.next();
                xmlSerializer.startTag(null, "intent-filter");
                filter.writeToXml(xmlSerializer);
                xmlSerializer.endTag(null, "intent-filter");
            }
            if (str2 != null && str3 != null) {
                // The full form, a.b/a.b.C, is used for an exact component match. A package alone
                // or a class alone gets its own element, and with neither no restriction is
                // written.
                String name = new ComponentName(str2, str3).flattenToString();
                xmlSerializer.startTag(null, "component").attribute(null, "equals", name).endTag(null, "component");
            } else if (str2 != null) {
                xmlSerializer.startTag(null, "component-package").attribute(null, "equals", str2).endTag(null, "component-package");
            } else if (str3 != null) {
                xmlSerializer.startTag(null, "component-name").attribute(null, "equals", str3).endTag(null, "component-name");
            }
        }
        // Null or other-app writes the other-app condition, other writes the other condition, any
        // writes none, and any other value is a sender list.
        String str6 = receiverRegistration.sender;
        if (str6 != null && !"other-app".equals(str6)) {
            if ("other".equals(str6)) {
                Preconditions.writeOther(xmlSerializer);
            } else if (!"any".equals(str6)) {
                // Comma-separated sender packages
                List senders = StringSplitter.on(',').trimResults().omitEmptyStrings().splitToList(str6);
                // Splitting trims and drops empty parts. " x, ,y " gives x and y inside an or
                // element; a single name is written bare; " , " writes nothing.
                if (!senders.isEmpty()) {
                    if (senders.size() > 1) {
                        xmlSerializer.startTag(null, "or");
                        for (Object sender : senders) {
                            String str7 = (String) sender;
                            xmlSerializer.startTag(null, "sender-package").attribute(null, "name", str7).endTag(null, "sender-package");
                        }
                        xmlSerializer.endTag(null, "or");
                    } else {
                        xmlSerializer.startTag(null, "sender-package").attribute(null, "name", (String) senders.get(0)).endTag(null, "sender-package");
                    }
                }
            }
        } else {
            Preconditions.writeOtherApp(xmlSerializer);
        }
        // Closes the element opened above, using the same tag name.
        xmlSerializer.endTag(null, str);
    }
}
