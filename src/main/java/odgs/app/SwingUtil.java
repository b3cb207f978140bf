package odgs.app;

import java.awt.Component;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * 프레임 생성과 대화상자 출력을 모아둔 유틸리티.
 */
public class SwingUtil {

	/**
	 * 닫으면 프로그램이 종료되는 프레임을 만들어 화면에 보인다.
	 */
	public static JFrame createJFrameOnExit(int width, int height) {
		return createJFrame(width, height, JFrame.EXIT_ON_CLOSE);
	}

	/**
	 * 닫으면 자신만 사라지는 프레임을 만들어 화면에 보인다.
	 */
	public static JFrame createJFrameOnDispose(int width, int height) {
		return createJFrame(width, height, JFrame.DISPOSE_ON_CLOSE);
	}

	private static JFrame createJFrame(int width, int height, int closeOperation) {
		JFrame f = new JFrame();
		f.setDefaultCloseOperation(closeOperation);
		f.setSize(width, height);
		f.setVisible(true);
		return f;
	}

	public static void showErrorDialog(Component parent, String message) {
		JOptionPane.showMessageDialog(parent, message, "Error", JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * 치명적인 오류를 알리고 확인을 누르면 프로그램을 종료한다.
	 */
	public static void showCriticalErrorDialog(Component parent, String message) {
		JOptionPane.showMessageDialog(parent, message, "Critical Error", JOptionPane.ERROR_MESSAGE);
		System.exit(1);
	}

	/**
	 * @return 입력한 문자열, 취소하면 null
	 */
	public static String showInputDialog(Component parent, String message) {
		return JOptionPane.showInputDialog(parent, message);
	}

	/**
	 * @return JOptionPane.YES_OPTION 또는 JOptionPane.NO_OPTION
	 */
	public static int showYesOrNoDialog(Component parent, String message) {
		return JOptionPane.showConfirmDialog(parent, message, "Confirm", JOptionPane.YES_NO_OPTION);
	}
}
