/*
 * Copies the survey dialog's layout id and six view ids from the generated R into static
 * constants; renaming or removing one of those resources stops this class from compiling.
 */
package surveyresources;

import com.cyridex.chat.R;

/** The survey dialog's layout and view ids, from the generated R. */
public final class SurveyFeatureIds {
  public static final class LayoutIds {
    public static final int fragmentSurveyDialog = R.layout.fragment_survey_dialog;
  }

  public static final class SurveyActionIds {
    public static final int imageView = R.id.imageView;
    public static final int buttonOne = R.id.buttonOne;
    public static final int textViewOne = R.id.textViewOne;
    public static final int buttonTwo = R.id.buttonTwo;
    public static final int buttonThree = R.id.buttonThree;
    public static final int textViewTwo = R.id.textViewTwo;
  }
}
