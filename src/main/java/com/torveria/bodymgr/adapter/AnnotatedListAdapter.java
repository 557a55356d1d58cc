/*
 * Binds each list item to a row by reflection: for every pair fromKeys[i] and toIds[i], bindRow
 * finds a getter on the item's class, calls it, and puts the value into the view with that id. A
 * FieldBindingListener may handle a view first. Otherwise the view's type decides the binding:
 * checked state, formatted text, or an image resource or URL, with a FormattedField pattern
 * replacing the default number and date formats. Rows are inflated once from layoutId and rebound
 * whenever they are reused, and the list can be replaced or appended through ListBindable.
 */
package com.torveria.bodymgr.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.torveria.bodymgr.annotation.FormattedField;
import com.torveria.bodymgr.service.ImageLoader;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.CommonUtils;

import java.lang.reflect.Method;
import java.sql.Date;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class AnnotatedListAdapter<T> extends BaseAdapter implements ListBindable<T>
{
    private List<T> items;
    private FieldBindingListener listener;
    
    /**
     * Parallel to toIds: fromKeys[i] names the property shown in view toIds[i]. bindRow walks
     * toIds.length entries, so fromKeys must be at least that long.
     */
    private String[] fromKeys;
    private int[] toIds;
    private Context context;
    
    private int layoutId;
    private ImageLoader imageLoader;
    private LayoutInflater inflater;
    
    public AnnotatedListAdapter(final Context context, List<T> items, int layoutId, String[] fromKeys, int[] toIds)
    {
        this.items = items;
        this.layoutId = layoutId;
        this.fromKeys = fromKeys;
        this.toIds = toIds;
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.imageLoader = ImageLoader.getInstance(context);
    }
    
    /**
     * Swaps in a new backing list and redraws; a null list shows as empty because getCount returns
     * 0 for it.
     */
    public void replaceItems(List<T> items)
    {
        this.items = items;
        notifyDataSetChanged();
    }
    
    public List<T> getItems()
    {
        return items;
    }
    
    @Override
    public int getCount()
    {
        return items != null ? items.size() : 0;
    }
    
    @Override
    public T getItem(int position)
    {
        return items.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        return getViewWithLayout(position, convertView, parent, layoutId);
    }
    
    /**
     * Reuses convertView when the list offers one and inflates layoutId otherwise, using parent
     * only for layout params. Every row, new or recycled, is rebound, so no values from an earlier
     * position remain.
     */
    private View getViewWithLayout(int position, View convertView, ViewGroup parent, int layoutId)
    {
        View row = convertView;
        if (row == null)
        {
            row = inflater.inflate(layoutId, parent, false);
        }
        bindRow(position, row);
        return row;
    }
    
    /**
     * All text bindings go through here, so markup inside a value is rendered rather than shown
     * literally.
     */
    public void setHtmlText(TextView view, String text)
    {
        view.setText(Html.fromHtml(text));
    }
    
    public void setImageResourceId(ImageView view, int resId)
    {
        view.setImageResource(resId);
    }
    
    @SuppressWarnings("unchecked")
    private void bindRow(int position, View row)
    {
        T object = items.get(position);
        Class<?> cls = items.get(position).getClass();
        if (object == null)
        {
            return;
        }
        FieldBindingListener listener = this.listener;
        String[] from = this.fromKeys;
        int[] to = this.toIds;
        int count = to.length;
        for (int i = 0; i < count; i++)
        {
            View v = row.findViewById(to[i]);
            if (v == null)
            {
                continue;
            }
            StringBuffer getMethod = null;
            Method m = null;
            // Only methods declared on the item's own class are scanned, not inherited ones. If
            // the class declares none, binding stops for the whole row.
            Method[] methods = cls.getDeclaredMethods();
            if (methods.length == 0)
            {
                return;
            }
            
            // Picks the accessor for key from[i]. A get-method whose FormattedField label equals
            // the key is taken. For every other get-method, the public getter built from the key
            // is looked up, so the key "weight" gives "getWeight". m ends up holding whichever
            // assignment happened last in the scan.
            for (int j = 0; j < methods.length; j++)
            {
                if (!methods[j].getName().startsWith("get"))
                {
                    continue;
                }
                FormattedField formatted = null;
                formatted = methods[j].getAnnotation(FormattedField.class);
                if (formatted != null && formatted.label().equals(from[i]))
                {
                    m = methods[j];
                }
                else
                {
                    getMethod = new StringBuffer().append("get").append(from[i].substring(0, 1).toUpperCase()).append(from[i].substring(1));
                    try
                    {
                        m = cls.getMethod(getMethod.toString());
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            // A failed invoke is printed and leaves data null, which then binds as empty text.
            Object data = null;
            try
            {
                data = m.invoke(object);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            String text;
            if (data == null)
            {
                text = "";
            }
            else
            {
                text = data.toString();
            }
            if (text == null)
            {
                text = "";
            }
            boolean bound = false;
            // A listener that returns true has fully handled the view, and the default binding
            // below is skipped. It receives both the raw value and its toString text.
            if (listener != null)
            {
                bound = listener.interceptBinding(v, data, text);
            }
            if (!bound)
            {
                // Checkable views take a Boolean value as their checked state. A Checkable that is
                // also a TextView shows other values as text, and any other Checkable throws.
                if ((v instanceof Checkable))
                {
                    if (data instanceof Boolean)
                    {
                        ((Checkable) v).setChecked(((Boolean) data).booleanValue());
                    }
                    else if (v instanceof TextView)
                    {
                        setHtmlText((TextView) v, text);
                    }
                    else
                    {
                        throw new IllegalStateException(v.getClass().getName() + " should be bound to a Boolean, not a "
                                + (data == null ? "<unknown type>" : data.getClass()));
                    }
                }
                else if ((v instanceof TextView))
                {
                    // Integer keeps its toString text. Float and Double use the getter's
                    // FormattedField pattern, or CommonUtils.getOneDecimalFormat without one.
                    // java.sql.Date uses the pattern with Locale.CHINA, or
                    // CommonUtils.getDateFormat. Any other type shows its toString.
                    FormattedField formatted = m != null ? m.getAnnotation(FormattedField.class) : null;
                    if ((data instanceof Integer))
                    {
                        text = text;
                    }
                    else if ((data instanceof Float))
                    {
                        if (formatted != null)
                        {
                            text = new DecimalFormat(formatted.pattern()).format(data);
                        }
                        else
                        {
                            text = CommonUtils.getOneDecimalFormat().format(data);
                        }
                    }
                    else if ((data instanceof Double))
                    {
                        if (formatted != null)
                        {
                            text = new DecimalFormat(formatted.pattern()).format(data);
                        }
                        else
                        {
                            text = CommonUtils.getOneDecimalFormat().format(data);
                        }
                    }
                    else if ((data instanceof Date))
                    {
                        if (formatted != null)
                        {
                            text = new SimpleDateFormat(formatted.pattern(), Locale.CHINA).format(data);
                        }
                        else
                        {
                            text = CommonUtils.getDateFormat().format(data);
                        }
                    }
                    setHtmlText((TextView) v, text);
                }
                else if ((v instanceof ImageView))
                {
                    // An Integer is used as a drawable resource id. Any other non-null value is
                    // appended to the server URL from AppState and handed to imageLoader. A null
                    // value leaves the image as it was.
                    if ((data instanceof Integer))
                    {
                        setImageResourceId((ImageView) v, ((Integer) data).intValue());
                    }
                    else if (data != null)
                    {
                        String url = AppState.instance.getServerUrl(context) + data.toString();
                        imageLoader.displayImage(url, (ImageView) v);
                    }
                }
                else
                {
                    // Views that are not Checkable, TextView or ImageView cannot be bound and
                    // raise IllegalStateException.
                    throw new IllegalStateException(v.getClass().getName() + " is not a " + " view that can be bounds by this SimpleAdapter");
                }
            }
        }
    }
    
    public FieldBindingListener getListener()
    {
        return listener;
    }
    
    public void setListener(FieldBindingListener listener)
    {
        this.listener = listener;
    }
    
    @Override
    public void setItems(List<T> items)
    {
        replaceItems(items);
    }
    
    /**
     * Appends to the current list in place, so the list given to the constructor or replaceItems
     * must be non-null and support addAll.
     */
    @Override
    public void addItems(List<T> items)
    {
        this.getItems().addAll(items);
        notifyDataSetChanged();
    }
    
    /**
     * Hook for custom binding of a single view; returning true suppresses the adapter's own
     * binding for that view.
     */
    public static interface FieldBindingListener
    {
        public boolean interceptBinding(View view, Object data, String text);
    }
}
