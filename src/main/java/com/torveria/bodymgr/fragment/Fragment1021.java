/*
 * Shows the feeding advice and development guide for one of 24 age periods, taken from a static
 * text table. A caller creates the fragment with newInstance, which stores the period index in the
 * arguments. onCreateView reads the index back and fills the key-points and warning text from that
 * period's MenuItem. It then gives each of five expandable lists one item split out of the same
 * table row. The MenuItem list is built once from the table when the class loads and is shared by
 * every instance, so a list position and a table row refer to the same period.
 */
package com.torveria.bodymgr.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.adapter.CommonSymptomsExpandableAdapter;
import com.torveria.bodymgr.adapter.RecordItem;
import com.torveria.bodymgr.adapter.item.ListItem;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.MenuItem;
import java.util.ArrayList;
import java.util.List;

public class Fragment1021 extends Fragment {
	
	// 24 个喂养阶段：1～12 月龄每月一段，13～24 月龄每 3 个月一段，25～72 月龄每 6 个月一段。
	// 每段依次为：本阶段要点、警示（可为空），大运动、精细动作、认知能力、语言能力、社交能力
	// （“发育表现|家长可以做的”）。
	private static final String[][] PERIODS = {
		{"<p>按需喂养母乳，每天8～12次；出生后数日起每天补充维生素D 400国际单位。</p>", "",
			"俯卧时能短暂抬头|每天清醒时让宝宝俯卧几分钟，大人在旁看护。",
			"双手多握拳，碰到手心会紧握|轻触宝宝手心，让他抓握大人的手指。",
			"眼睛能注视近处的人脸|在20～30厘米处和宝宝面对面交流。",
			"听到声音有反应，用哭声表达需要|常对宝宝轻声说话、哼唱。",
			"被抱起时会安静下来|及时回应哭声，多抱抱、多抚触。"},
		{"<p>坚持纯母乳喂养，喂奶间隔逐渐规律；按时接种疫苗。</p>", "",
			"俯卧时能抬头45度|继续练习俯卧抬头，时间逐渐延长。",
			"手能张开，偶尔把手放进嘴里|让宝宝摸摸不同质地的布料。",
			"目光能追随移动的人或物|用红色玩具在眼前慢慢左右移动。",
			"会发出“啊”“哦”等声音|宝宝发声时模仿回应，和他“对话”。",
			"会对人微笑|多对宝宝笑，叫他的名字。"},
		{"<p>奶量随需要增加，不必喂水和果汁；夜间睡眠逐渐变长。</p>", "<p>3个月仍不能抬头、不会对人笑、对声音没有反应，应及时就医检查。</p>",
			"俯卧时能抬头90度，用前臂支撑|竖抱时让宝宝练习控制头部。",
			"能握住放在手中的摇铃|给宝宝轻便、易抓握的玩具。",
			"会看自己的手，认得熟悉的人|让宝宝照镜子，认识自己。",
			"会发出咕咕声，能笑出声|多和宝宝说话、念儿歌。",
			"喜欢和人玩，玩耍停下时会哭|每天安排固定的亲子游戏时间。"},
		{"<p>母乳充足时继续纯母乳喂养，暂不添加辅食；注意口腔清洁。</p>", "",
			"俯卧能用手臂撑起胸部，开始尝试翻身|在宝宝一侧放玩具，引导他翻身。",
			"会主动伸手够眼前的玩具|把玩具放在宝宝够得着的地方。",
			"会把东西放进嘴里探索|提供干净、安全的牙胶。",
			"会咿呀学语，发出不同的声音|给宝宝看图画书，指着图说出名称。",
			"看到熟人会兴奋地手舞足蹈|多和宝宝面对面逗笑。"},
		{"<p>观察宝宝对食物的兴趣，为6个月添加辅食做准备。</p>", "",
			"能从仰卧翻到侧卧或俯卧|在安全的垫子上让宝宝自由翻滚。",
			"能用整个手掌抓握物品|给大小不同的软积木练习抓握。",
			"会寻找掉落的玩具|让玩具从眼前落下，引导他寻找。",
			"听到叫自己的名字会转头|经常用名字呼唤宝宝。",
			"能分辨熟人和生人|多带宝宝接触家人。"},
		{"<p>满6个月开始添加辅食，首选强化铁的米粉，由少到多、由稀到稠，每次只加一种新食物。</p>", "<p>6个月仍不会翻身、不会伸手抓物、对声音没有反应，应及时就医检查。</p>",
			"扶着能坐，会双向翻身|在支撑下练习坐，逐渐减少扶持。",
			"能把玩具从一只手换到另一只手|递玩具时有意让他换手来接。",
			"对周围环境充满好奇|带宝宝观察家中不同的物品。",
			"能发出“ma”“ba”等音节|重复宝宝发出的音节，鼓励他多发音。",
			"开始认生，喜欢照镜子|生人接近时让宝宝在大人怀里慢慢适应。"},
		{"<p>辅食每天1～2次，逐渐添加菜泥、果泥、肉泥和蛋黄，继续母乳喂养。</p>", "",
			"能独坐片刻|坐着玩时周围放软垫防止摔倒。",
			"会用拇指和其他手指配合抓取|给宝宝抓握小块的软食物。",
			"玩躲猫猫时会期待人出现|和宝宝玩用手帕遮脸的游戏。",
			"能听懂“不”的语气|说“不”时表情和语气保持一致。",
			"会伸手要人抱|回应宝宝的需求，建立安全感。"},
		{"<p>辅食逐渐做成碎末状，鼓励宝宝咀嚼；每天奶量约600～800毫升。</p>", "",
			"能坐稳，开始学爬|在宝宝前方放玩具，引导他向前爬。",
			"能用拇指和食指捏取小物品|收好纽扣、硬币等小物，防止误吞。",
			"知道藏起来的东西仍然存在|把玩具藏在布下让宝宝找出来。",
			"会发“ba ba”“ma ma”的声音|指着爸爸妈妈告诉宝宝称呼。",
			"会拍手、挥手|和宝宝玩拍手游戏。"},
		{"<p>每天辅食2～3次，可添加碎菜、碎肉、烂面条；开始练习用杯子喝水。</p>", "<p>9个月仍不会独坐、不会爬、叫名字没有反应，应及时就医检查。</p>",
			"会爬，能扶着东西站起来|给宝宝安全的爬行空间。",
			"会把东西扔掉再捡起|给宝宝可以投放东西的小盒子。",
			"会模仿大人的简单动作|示范拍手、摇头让他模仿。",
			"能听懂“过来”等简单指令|说话时配合手势。",
			"会用动作表达需要，如伸手要东西|耐心理解宝宝的表达。"},
		{"<p>食物由泥糊状过渡到碎块状，让宝宝学习自己抓着吃。</p>", "",
			"能扶着家具横着走|家具边角装上防撞条。",
			"会用食指指点东西|多让宝宝指认物品。",
			"对图画书感兴趣|每天和宝宝一起看图画书。",
			"会模仿大人发音|说话慢一点、清楚一点。",
			"会挥手表示再见|出门时和家人说再见。"},
		{"<p>逐渐形成一日三餐、两次点心和两三次奶的规律。</p>", "",
			"能独站片刻|拉着宝宝双手练习站立。",
			"会把小东西放进容器里|玩把积木放进盒子的游戏。",
			"知道常用物品的用途|告诉宝宝杯子、勺子怎么用。",
			"能有意识地叫“爸爸”“妈妈”|宝宝叫人时高兴地回应。",
			"穿衣时会配合伸手|穿衣时告诉宝宝每一步。"},
		{"<p>逐渐尝试家庭普通食物，少盐少糖；母乳喂养可继续到2岁或以上。</p>", "<p>12个月仍不会扶站、不会用手指物、不会模仿简单声音，应及时就医检查。</p>",
			"能扶着走，有的能独走几步|牵着宝宝的手练习走路。",
			"能熟练地捏起小物品|让宝宝自己捏取小块食物。",
			"能按要求指出身体部位|玩“鼻子在哪里”的游戏。",
			"会说一两个有意义的词|多给宝宝说出周围东西的名称。",
			"会把玩具递给大人|和宝宝玩互相传递玩具的游戏。"},
		{"<p>每天奶量约500毫升，饭菜软烂，鼓励宝宝自己用勺子吃饭。</p>", "",
			"能独立行走|让宝宝在安全的地方多走多练。",
			"能搭两块积木|和宝宝一起搭积木。",
			"能认出图画书中熟悉的东西|指着图问“这是什么”。",
			"会说3～5个词|把宝宝说的单词扩展成短句说给他听。",
			"会模仿做家务，如擦桌子|让宝宝参与简单的家务。"},
		{"<p>饮食多样，每天有谷类、蔬菜、水果、肉蛋和奶类；不给整粒坚果等易呛的食物。</p>", "<p>18个月仍不会独走、不会说任何词，应及时就医检查。</p>",
			"走得稳，能扶栏杆上楼梯|陪宝宝练习上下台阶。",
			"会用笔乱涂，能搭三四块积木|给宝宝粗蜡笔和大张的纸。",
			"知道常用物品放在哪里|玩“把东西放回原处”的游戏。",
			"能说10个以上的词|多问宝宝简单的问题。",
			"能指出自己想要的东西|鼓励宝宝用语言表达需要。"},
		{"<p>养成定时定点吃饭的习惯，吃饭时不看电视、不追着喂。</p>", "",
			"会跑，能蹲下捡东西再站起来|和宝宝玩追逐游戏。",
			"能一页一页地翻书|和宝宝一起翻看硬纸板书。",
			"能区分大和小|用大小不同的碗做比较游戏。",
			"会说两个词的短语|用短句和宝宝交流。",
			"喜欢和其他小朋友一起玩|多带宝宝到户外和同伴玩。"},
		{"<p>可与家人一起吃饭，食物仍要清淡；开始刷牙，每天两次。</p>", "<p>2岁仍不会说两个词的短语、不会跑，应及时就医检查。</p>",
			"能双脚跳，会踢球|和宝宝玩踢球、跳跃游戏。",
			"能搭六块积木，会模仿画直线|示范画线让宝宝模仿。",
			"能认出几种颜色和形状|生活中随时告诉宝宝颜色的名称。",
			"会说简单的句子和自己的名字|鼓励宝宝讲刚发生的事。",
			"会表达情绪，开始有“我的”意识|接纳宝宝的情绪，教他轮流玩。"},
		{"<p>每天三餐两点，奶类每天约350～500毫升；少吃甜食、少喝饮料。</p>", "",
			"能单脚站立片刻，会自己上下楼梯|让孩子多做户外运动。",
			"会用勺子吃饭，能串大珠子|准备大号串珠游戏。",
			"能理解“一个”和“许多”|用实物和孩子数数。",
			"能说三到五个字的句子|多和孩子聊天，讲简单的故事。",
			"能自己脱简单的衣物|给孩子自己动手的机会。"},
		{"<p>培养自己吃饭、不挑食的习惯；学习自己如厕。</p>", "<p>3岁仍不能说简单句子、不会和小朋友玩、走路常摔倒，应及时就医检查。</p>",
			"能双脚交替上楼梯，会骑三轮车|陪孩子骑三轮车、跑跳。",
			"会画圆圈，能用剪刀剪纸|在大人看护下使用儿童安全剪刀。",
			"能数到5，知道自己的性别|生活中随时和孩子数数。",
			"会问“为什么”，能说出姓名和年龄|耐心回答孩子的问题。",
			"能和小朋友一起玩，懂得轮流|组织孩子们一起做游戏。"},
		{"<p>为上幼儿园做准备：作息规律，学会自己吃饭、喝水和如厕。</p>", "",
			"能单脚跳，会接住大球|和孩子玩抛接球游戏。",
			"会画十字，能扣大纽扣|让孩子自己扣扣子。",
			"能分辨上下、前后|玩“放在桌子上面、下面”的游戏。",
			"能讲述简单的经历|每天睡前请孩子讲讲一天的事。",
			"能离开父母参加集体活动|提前带孩子熟悉幼儿园。"},
		{"<p>食物多样，每天喝奶，足量饮水，少喝含糖饮料。</p>", "<p>4岁仍说不清句子、不能单脚站立、不会和小朋友合作游戏，应及时就医检查。</p>",
			"能单脚站立几秒，会双脚并拢跳远|和孩子玩跳格子游戏。",
			"会画简单的人，开始用筷子|鼓励孩子学用筷子。",
			"能数到10，认识常见形状|用积木认识形状。",
			"说话基本清楚，会唱儿歌|和孩子一起唱儿歌、念童谣。",
			"能遵守简单的游戏规则|在游戏中教孩子遵守规则。"},
		{"<p>保证充足睡眠，每天户外活动2小时以上；定期检查视力和牙齿。</p>", "",
			"能单脚连续跳，会走平衡木|在安全的地方练习平衡。",
			"会画正方形，能自己穿衣|让孩子自己穿衣服。",
			"能比较多少和长短|生活中让孩子比较物品。",
			"能复述简单的故事|讲完故事后请孩子复述。",
			"会关心别人，愿意分享|表扬孩子的分享行为。"},
		{"<p>纠正挑食偏食，少吃油炸食品和零食；饭前便后洗手。</p>", "<p>5岁仍不能正确表达、不能自己穿衣吃饭、不会与人交往，应及时就医检查。</p>",
			"能跳绳、拍球|和孩子一起拍球、跳绳。",
			"会画三角形，能写简单的数字|提供画画和涂色的材料。",
			"知道早上、中午和晚上|结合作息讲时间的概念。",
			"能用完整的句子表达想法|鼓励孩子说出自己的想法。",
			"能和同伴合作完成游戏|多安排合作类的游戏。"},
		{"<p>饮食接近成人，定时吃饭，每天吃早餐；注意用眼卫生，控制看屏幕的时间。</p>", "",
			"跑跳自如，会单脚跳着前进|多参加球类和跑跳运动。",
			"能写自己的名字，会剪简单的图形|让孩子做简单的手工。",
			"认识钟表的整点，会10以内加减|用实物做加减游戏。",
			"能讲清一件事的经过|请孩子给家人讲故事。",
			"能分辨对错，学着控制情绪|和孩子讨论遇到的问题。"},
		{"<p>为入学做准备：按时作息，专心吃饭，自己整理物品。</p>", "<p>6岁仍不能安静听讲、不能完成简单任务、说话不清楚，应及时就医检查。</p>",
			"能熟练跳绳，会骑带辅助轮的自行车|在大人保护下学骑自行车。",
			"会系鞋带，握笔姿势正确|教孩子正确的握笔姿势。",
			"能专心做一件事15分钟以上|和孩子玩拼图、下棋。",
			"认识一些简单的汉字|和孩子一起读绘本，指着文字读。",
			"能自己做自己的事，有责任感|给孩子安排力所能及的家务。"}
	};

	/**
	 * Built at class load with one MenuItem per PERIODS row in the same order, so position i here
	 * matches row i of the table.
	 */
	private static List<MenuItem> milestones = buildTips(); 
	/**
	 * The period this fragment shows; it is set in onCreateView before any of its text is read.
	 */
	private MenuItem currentMilestone = null;
	
	private TextView monthKeyView;
	private TextView warningView;
	private LinearLayout warningLayout;
	
	/**
	 * One list per development area, each fed from the same period row at a different column.
	 */
	ExpandableListView grossMotorList, fineMotorList, cognitiveList, verbalList, socialList;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		// Inflated with attachToRoot false because the fragment manager attaches the returned view
		// itself.
		View view = inflater.inflate(R.layout.layout_1141, container, false);
		// Needs the arguments set by newInstance, and the index must be 0 to 23, since getTip
		// passes it to List.get, which throws for any other value.
		int index = getArguments().getInt("index");
		currentMilestone = getTip(index);
		
		monthKeyView = (TextView)view.findViewById(R.id.monthKeyContent);
		// The title holds the period's key points as HTML paragraphs.
		setHtmlContent(currentMilestone.getTitle(), monthKeyView);
		
		warningView = (TextView)view.findViewById(R.id.warningContent);
		warningLayout = (LinearLayout)view.findViewById(R.id.warningContentLinearLayout);
		
		// The icon holds the warning text, and it is empty for most periods; hiding the container
		// as well as the text keeps an empty warning box off the screen.
		if (currentMilestone.getIcon() == null || currentMilestone.getIcon().length() == 0) {
			warningLayout.setVisibility(View.GONE);
			warningView.setVisibility(View.GONE);
		}
		else {
			// The warning goes through the same paragraph cleanup as the key points.
			setHtmlContent(currentMilestone.getIcon(), warningView);
		}
		
		grossMotorList = (ExpandableListView)view.findViewById(R.id.grossMotorListView);
		// indexOf looks the shown entry up again in the shared list to find its table row; section
		// 0 reads column 2 of that row, the gross-motor text.
		grossMotorList.setAdapter(new CommonSymptomsExpandableAdapter(this.getActivity(), 
				getSymptomList(milestones.indexOf(currentMilestone), 0)));
		// Each list gets its own expand listener, which is handed this fragment.
		grossMotorList.setOnGroupExpandListener(new GrossMotorGroupExpandListener(this));
		
		fineMotorList = (ExpandableListView)view.findViewById(R.id.fineMotorListView);
		// Section 1 reads column 3, fine motor.
		fineMotorList.setAdapter(new CommonSymptomsExpandableAdapter(this.getActivity(), 
				getSymptomList(milestones.indexOf(currentMilestone), 1)));
		fineMotorList.setOnGroupExpandListener(new FineMotorGroupExpandListener(this));
		
		cognitiveList = (ExpandableListView)view.findViewById(R.id.cognitiveAbilityListView);
		// Sections 2 to 4 read columns 4 to 6: cognitive, verbal and social.
		cognitiveList.setAdapter(new CommonSymptomsExpandableAdapter(this.getActivity(), 
				getSymptomList(milestones.indexOf(currentMilestone), 2)));
		cognitiveList.setOnGroupExpandListener(new CognitiveGroupExpandListener(this));
		
		verbalList = (ExpandableListView)view.findViewById(R.id.verbalAbilityListView);
		verbalList.setAdapter(new CommonSymptomsExpandableAdapter(this.getActivity(), 
				getSymptomList(milestones.indexOf(currentMilestone), 3)));
		verbalList.setOnGroupExpandListener(new VerbalGroupExpandListener(this));
		
		socialList = (ExpandableListView)view.findViewById(R.id.socialAbilityListView);
		socialList.setAdapter(new CommonSymptomsExpandableAdapter(this.getActivity(), 
				getSymptomList(milestones.indexOf(currentMilestone), 4)));
		socialList.setOnGroupExpandListener(new SocialGroupExpandListener(this));
		
		return view;
	}
	
	/**
	 * Use this instead of the constructor, because the index goes into the arguments Bundle, which
	 * the system keeps when it recreates the fragment, so onCreateView can still read it.
	 */
	public static Fragment1021 newInstance(int index) {
		Fragment1021 instance = new Fragment1021();
		Bundle args = new Bundle();
		args.putInt("index", index);
		instance.setArguments(args);
		return instance;
	}

	/** One entry a period: the title is the key points, the icon the warning (HTML, may be empty). */
	public static List<MenuItem> buildTips() {
		List<MenuItem> list = new ArrayList<MenuItem>();
		// Column 0 becomes the title and column 1 the icon; the other MenuItem arguments are fixed
		// at 0 and an empty string.
		for (String[] period : PERIODS)
			list.add(new MenuItem(period[0], 0, period[1], ""));
		return list;
	}

	MenuItem getTip(int index) {
		// Throws IndexOutOfBoundsException for an index outside 0 to 23.
		return milestones.get(index);
	}

	// section 0 大运动, 1 精细动作, 2 认知能力, 3 语言能力, 4 社交能力
	List<RecordItem> getSymptomList(int periodIndex, int section) {
		// split takes a regex, so the bar is escaped; for example, "会对人微笑|多对宝宝笑，叫他的名字。" gives
		// parts[0] the milestone and parts[1] the advice. Each cell needs text on both sides of
		// the bar, because split drops trailing empty strings and a cell ending in the bar would
		// leave no parts[1].
		String[] parts = PERIODS[periodIndex][2 + section].split("\\|");
		List<RecordItem> list = new ArrayList<RecordItem>();
		// Each section list holds just this one item, with the fixed id 1, the milestone text
		// first and the advice second.
		list.add(new ListItem(1L, parts[0], parts[1]));
		return list;
	}

	// Strips <p> tags, turns paragraph ends into line breaks and drops the trailing break
	private void setHtmlContent(String content, TextView descView) {
		// Null or empty content gets a placeholder message instead of a blank view.
		if(CommonUtils.isEmptyOrNull(content)) {
			descView.setText("暂无相关内容");
			return;
		}
			
		// This is 10 characters, the length of the break pair that each closing paragraph tag
		// turns into.
		int LAST_BR_LENGTH = "<br/><br/>".length();
		
		// The lazy match removes each opening tag up to its first '>', so tags with attributes
		// such as <p align="center"> go as well.
		String replaced = content.replaceAll("<p.*?>", "");
		// For example, "<p>A</p><p>B</p>" becomes "A<br/><br/>B<br/><br/>" here.
		replaced = replaced.replaceAll("</p>", "<br/><br/>"); 
		// Trimming the last pair gives "A<br/><br/>B", so paragraphs are separated by a blank line
		// with none after the last one.
		if (replaced.endsWith("<br/><br/>")) 
			replaced = replaced.substring(0, replaced.length()-LAST_BR_LENGTH);
		// Html.fromHtml turns each <br/> into a line break; the html and body wrapper only
		// encloses the fragment.
		descView.setText(Html.fromHtml("<html><body>"+replaced+"</body></html>"));
	}
	
}
