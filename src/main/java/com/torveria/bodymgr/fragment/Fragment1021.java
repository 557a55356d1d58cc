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
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.MenuItem;
import java.util.List;

public class Fragment1021 extends Fragment {
	
	private static List<MenuItem> milestones = buildTips(); 
	private MenuItem currentMilestone = null;
	
	private TextView monthKeyView;
	private TextView warningView;
	private LinearLayout warningLayout;
	
	ExpandableListView grossMotorList, fineMotorList, cognitiveList, verbalList, socialList;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View view = inflater.inflate(R.layout.layout_1141, container, false);
		// A missing "index" key reads as 0. With no arguments bundle at all, getArguments()
		// returns null and this line throws.
		int index = getArguments().getInt("index");
		// The result is dereferenced right away, so getTip must not return null for any index
		// passed in.
		currentMilestone = getTip(index);
		
		monthKeyView = (TextView)view.findViewById(R.id.monthKeyContent);
		setHtmlContent(currentMilestone.getTitle(), monthKeyView);
		
		warningView = (TextView)view.findViewById(R.id.warningContent);
		warningLayout = (LinearLayout)view.findViewById(R.id.warningContentLinearLayout);
		
		// A null or empty icon hides both the warning text and its container.
		if (currentMilestone.getIcon() == null || currentMilestone.getIcon().length() == 0) {
			warningLayout.setVisibility(View.GONE);
			warningView.setVisibility(View.GONE);
		}
		else {
			setHtmlContent(currentMilestone.getIcon(), warningView);
		}
		
		grossMotorList = (ExpandableListView)view.findViewById(R.id.grossMotorListView);
		// The second argument picks the section: 0 gross motor, 1 fine motor, 2 cognitive, 3
		// verbal, 4 social. The same index must be looked up for all five lists.
		grossMotorList.setAdapter(new CommonSymptomsExpandableAdapter(this.getActivity(), 
				getSymptomList(milestones.indexOf(currentMilestone), 0)));
		grossMotorList.setOnGroupExpandListener(new GroupExpandListenerE(this));
		
		fineMotorList = (ExpandableListView)view.findViewById(R.id.fineMotorListView);
		fineMotorList.setAdapter(new CommonSymptomsExpandableAdapter(this.getActivity(), 
				getSymptomList(milestones.indexOf(currentMilestone), 1)));
		fineMotorList.setOnGroupExpandListener(new GroupExpandListenerF(this));
		
		cognitiveList = (ExpandableListView)view.findViewById(R.id.cognitiveAbilityListView);
		cognitiveList.setAdapter(new CommonSymptomsExpandableAdapter(this.getActivity(), 
				getSymptomList(milestones.indexOf(currentMilestone), 2)));
		cognitiveList.setOnGroupExpandListener(new GroupExpandListenerG(this));
		
		verbalList = (ExpandableListView)view.findViewById(R.id.verbalAbilityListView);
		verbalList.setAdapter(new CommonSymptomsExpandableAdapter(this.getActivity(), 
				getSymptomList(milestones.indexOf(currentMilestone), 3)));
		verbalList.setOnGroupExpandListener(new GroupExpandListenerH(this));
		
		socialList = (ExpandableListView)view.findViewById(R.id.socialAbilityListView);
		socialList.setAdapter(new CommonSymptomsExpandableAdapter(this.getActivity(), 
				getSymptomList(milestones.indexOf(currentMilestone), 4)));
		socialList.setOnGroupExpandListener(new GroupExpandListenerI(this));
		
		return view;
	}
	
	// Strips <p> tags, turns paragraph ends into line breaks and drops the trailing break
	private void setHtmlContent(String content, TextView descView) {
		// Null or empty content shows a placeholder message instead.
		if(CommonUtils.isEmptyOrNull(content)) {
			descView.setText("暂无相关内容");
			return;
		}
			
		int LAST_BR_LENGTH = "<br/><br/>".length();
		
		String replaced = content.replaceAll("<p.*?>", "");
		// Each closing paragraph tag becomes a blank line, e.g. "<p>A</p><p>B</p>" turns into
		// "A<br/><br/>B<br/><br/>", and the trailing pair is then cut to leave "A<br/><br/>B".
		replaced = replaced.replaceAll("</p>", "<br/><br/>"); 
		if (replaced.endsWith("<br/><br/>")) 
			replaced = replaced.substring(0, replaced.length()-LAST_BR_LENGTH);
		descView.setText(Html.fromHtml("<html><body>"+replaced+"</body></html>"));
	}
	
}
