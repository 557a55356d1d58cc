/*
 * Shows a scrolling help page for one kind of health record. onCreate reads an integer "type"
 * extra from the intent and passes it to getDatas, which returns a fixed list of HeaderItem and
 * ContentItem entries for that type. The list goes to QuestionAdapter, which picks a row layout by
 * each entry's class. When the activity's recordType is 90, the adapter also shows an image chosen
 * by the content item's imageType. A type that matches no case gives an empty list, so nothing is
 * shown.
 */
package com.torveria.bodymgr.activity.recording;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class QuestionActivity extends BaseActivity {

	/*
	60 心率
	10 体温(口腔）
	11 基础体温
	20 排便
	30 BMI
	80 血糖值
	90 腰臀比
	99 血压
	 */

	private ListView listView;
	private QuestionAdapter adapter;

	private int recordType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_1078);

		// A missing extra yields 0, which matches no case in getDatas, so the page stays empty.
		recordType = this.getIntent().getIntExtra("type", 0);

		listView = (ListView) findViewById(R.id.listView);
		adapter = new QuestionAdapter(this);
		adapter.setItems(getDatas(recordType));
		// This builds a second list only to log its size. The adapter keeps the list built on the
		// line above.
		Log.i("test", "getDatas(recordType):" + getDatas(recordType).size());
		listView.setAdapter(adapter);
	}

	/**
	 * Each call returns a new list whose order of adds is the order of rows on screen. Types not
	 * listed in the switch return an empty list.
	 */
	private List<Object> getDatas(int type) {
		List<Object> datas = new ArrayList<Object>();
		switch (type) {
		case 11:
			datas.add(new HeaderItem("什么是基础体温？"));
			datas.add(new ContentItem("人体在较长时间(6～8小时)的睡眠后醒来，尚未进行任何活动之前所测量到的体温称之为基础体温。\n一般情况下，在排卵以前体温总是在36.5左右。排卵时体温稍下降。排卵后就上升到37度左右，平均上升0.5度左右，一直持续到下次月经来潮，再恢复到原来的体温水平。"));
			datas.add(new HeaderItem("测量方法"));
			datas.add(new ContentItem("在每天早晨醒后，不起床，最好在同一时间段，用口表测量体温。\n口腔测量法：舌下测量3分钟；"));
			break;
		case 10:
			datas.add(new HeaderItem("测量方法"));
			datas.add(new ContentItem("口腔测量法：舌下测量3分钟\n腋下测量法：腋下不间断夹紧体温计5~10分钟；\n肛门测量法：屈膝侧卧或俯卧，露出臀部，将涂有凡士林或肥皂液的肛表水银端轻轻插入肛门；3~4厘米，3分钟后取出，用软纸搽净体温表后读出体温刻度。"));
			break;
		case 60:
			datas.add(new HeaderItem("成人标准"));
			datas.add(new ContentItem("＜ 60    心跳过缓\n 60~100\u3000 正常\n＞100\u3000\u3000心跳过速\n女性较男性稍快；3岁以下的小儿常在100次/分以上；老年人偏慢；运动员心跳低于60视为正常。"));
			break;
		case 20:
			datas.add(new HeaderItem("排便次数"));
			datas.add(new ContentItem("正常大便次数和量因人而异，且跟摄入的食物有关。一般来说2—3天大便1次，或每天排2—3次大便，大便柔软成形，都属正常范围。"));
			datas.add(new HeaderItem("大便颜色"));
			datas.add(new ContentItem("正常大便因含尿胆原而呈现黄色或黄褐色，如果进食较多含叶绿素丰富的绿色蔬菜，大便会呈绿色；当摄入猪血、动物肝脏、含铁剂的药物、炭剂或黑色的中成药后，大便会变黑。"));
			datas.add(new HeaderItem("腹泻与便秘"));
			datas.add(new ContentItem("如果在原有排便习惯的基础上，排便次数增加，大便较稀，不成形，称之为腹泻。腹泻往往出现在进食过多的高脂肪、高蛋白饮食，或饮酒过多，或进食不洁饮食之后。\n排便次数减少，大便干硬，且排便困难，称之为便秘。\n较严重的腹泻或便秘，一般应立即就医。不严重的腹泻或便秘如果持续2个月以上，也应去医院做进一步检查。"));
			break;
		case 30:
			datas.add(new HeaderItem("BMI参考标准"));
			datas.add(new ContentItem("成人参考标准：WS/T 428-2013 《成人体重判定》"));
			datas.add(new ContentItem("7~18岁参考标准：中国肥胖问题工作组（WGOC）青少年肥胖BMI判断标准"));
			datas.add(new ContentItem(" 0~6岁参考标准：卫计委《中国儿童生长标准与生长曲线》"));
			datas.add(new HeaderItem("不适用"));
			datas.add(new ContentItem("运动员；重量训练者；怀孕和哺乳期；体虚或久坐的老人。"));
			datas.add(new HeaderItem("身高（长）"));
			datas.add(new ContentItem("0~3岁测量身长，3岁以上测量身高"));
			break;
		case 99:
			datas.add(new HeaderItem("注意事项"));
			datas.add(new ContentItem("1、选择一个适合的血压计 ，水银血压计的优点是测的值较为准确，但是测起来麻烦，而电子的血压计优点在于测起来方便，但是测出的值准确性要差一点。\n2、对于有高血压的病人，可以在吃药前和吃药后各测一次，进行一番对比，对于有高血压病人的家庭，没有得高血压疾病的人也是需要检测血压的。\n3、血压的测量最好是能够定部位、定体位、定血压计、定时间。\n4、测量血压时，两次测量中间要间隔几分钟，水银血压计测量时，要选择在肱动脉上两厘米处测量并且测量者视线与水银水平。\n5、在测量血压时不能说话，以免影响测出的值，如果做了剧烈运动、洗了澡等等，要隔半小时后才能测量血压，被测量的人手臂要与心脏齐平。\n6、测血压时，衣服不要太厚 ，不要太紧，血压计上的袖带捆绑也有讲究，松紧度也能伸进去两手指最好。"));
			datas.add(new HeaderItem("高血压的判断"));
			datas.add(new ContentItem("目前临床上对成人高血压的划定标准为：收缩压≥140毫米汞柱或舒张压≥90毫米汞柱。\n高血压的诊断需在不同时间测三次血压，取其平均值，均收缩压超过140毫米汞柱或舒张压超过90毫米汞柱，方能诊为高血压。对偶尔超过正常范围者，宜定期重复测量以确诊。"));
			break;
		case 80:
			datas.add(new HeaderItem("血糖控制"));
			datas.add(new ContentItem("血糖控制是指全天血糖的总体控制。\n不合理的饮食、过量饮酒、运动不当、药物影响(降糖药或其它药应用不当)、情绪波动、应激状态（如感冒、发热、外伤、手术、妊娠以及体内有其他慢性疾病等）等会引起血糖的波动。\n自我监测血糖，就是要了解一天中血糖值的波动情况。"));
			break;
		case 90:
			datas.add(new HeaderItem("腰臀比的标准值"));
			datas.add(new ContentItem("女性的标准值=0.7"));
			datas.add(new HeaderItem("测量方法"));
			// Only this case passes an image type. The adapter reads imageType only when
			// recordType is 90, so these images appear only on this page.
			datas.add(new ContentItem("腰围测量方法：腋中线肋弓下缘和髂嵴连线中点的水平位置处体围的周径长度。水平位绕腹一周，皮尺应紧贴软组织，但不压迫，测量值精确到0.1cm。",1));
			datas.add(new ContentItem("臀围测量方法：臀围为经臀部最隆起部位测得身体水平周径。",2));
			break;
		default:
			break;
		}
		return datas;
	}

	/**
	 * Inner, non-static class, so instances can only be made through an activity instance such as
	 * in getDatas.
	 */
	public class ContentItem {
		// 1 shows the waist image, 2 the hip image, 0 none
		public int imageType;
		public ContentItem(String text) {
			this(text, 0);
		}
		public ContentItem(String text,int imageType) {
			super();
			this.text = text;
			this.imageType = imageType;
		}

		public String text;
	}

	public class HeaderItem {
		public String title;

		public HeaderItem(String title) {
			super();
			this.title = title;
		}
	}

	class QuestionAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private List<Object> items;

		public QuestionAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public void setItems(List<Object> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			// Before setItems, or with null items, the list reports zero rows.
			return items != null ? items.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Positions come from the list view within 0..getCount()-1. A position outside that
			// range would make items.get throw.
			return items != null ? items.get(position) : null;
		}

		@Override
		public boolean isEnabled(int position) {
			return super.isEnabled(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is just the position, so ids carry no meaning beyond row order.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Object item = getItem(position);
			// Only reached when items is null.
			if (item == null) {
				return null;
			}
			if (item instanceof HeaderItem) {
				// convertView is ignored and a fresh row is inflated on every call. A recycled
				// header row is therefore never reused for a content entry, or the reverse.
				convertView = inflater.inflate(R.layout.layout_1027, null);
				TextView textView = (TextView) convertView.findViewById(R.id.textView);
				textView.setText(((HeaderItem) item).title);
			} else if (item instanceof ContentItem) {
				convertView = inflater.inflate(R.layout.layout_1079, null);
				TextView childTextView = (TextView) convertView.findViewById(R.id.childContent);
				
				ImageView childImageView = (ImageView) convertView.findViewById(R.id.childimg);
				// For every other record type the image is hidden, whatever imageType the item
				// holds.
				if (recordType == 90) {
					childImageView.setVisibility(View.VISIBLE);
					if(((ContentItem) item).imageType == 1){
						childImageView.setImageResource(R.drawable.yaowei_record);
					}else if(((ContentItem) item).imageType == 2){
						childImageView.setImageResource(R.drawable.tuiwei_record);
					}else{
						// Type 90 entries with imageType 0, such as the standard-value text, get
						// no image.
						childImageView.setVisibility(View.GONE);
					}
				}else{
					childImageView.setVisibility(View.GONE);
				}
				childTextView.setText(((ContentItem) item).text);
			}
			// An entry of any other class leaves convertView as passed in, which may be a recycled
			// row or null.
			return convertView;
		}
	}

}
